package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Stores (or clears) the last selected VOD category ID */
internal fun MutablePreferences.setLastVodCategory(categoryId: String?, userPreferences: UserPreferences) {
    // A null ID removes the key, so the VOD category flow reads back null.
    if (categoryId != null) this[userPreferences.lastVodCategoryKey] = categoryId
    else remove(userPreferences.lastVodCategoryKey)
}
