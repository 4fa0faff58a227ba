package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Stores (or clears) the last selected series category ID */
internal fun MutablePreferences.setLastSeriesCategory(categoryId: String?, userPreferences: UserPreferences) {
    // A null ID removes the key, so the series category flow reads back null.
    if (categoryId != null) this[userPreferences.lastSeriesCategoryKey] = categoryId
    else remove(userPreferences.lastSeriesCategoryKey)
}
