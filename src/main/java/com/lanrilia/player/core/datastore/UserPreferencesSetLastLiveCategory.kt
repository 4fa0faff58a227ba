package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.MutablePreferences

/** Stores (or clears) the last selected live TV category ID */
internal fun MutablePreferences.setLastLiveCategory(categoryId: String?, userPreferences: UserPreferences) {
    // A null ID removes the key instead of storing a value, so readers get null back.
    if (categoryId != null) this[userPreferences.lastLiveCategoryKey] = categoryId
    else remove(userPreferences.lastLiveCategoryKey)
}
