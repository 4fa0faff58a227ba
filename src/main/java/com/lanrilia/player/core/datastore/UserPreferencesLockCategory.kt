package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/** Adds a category ID to the locked categories set */
internal fun MutablePreferences.lockCategory(key: Preferences.Key<String>, categoryId: String) {
    // A set, so locking an ID that is already locked changes nothing and never stores it twice.
    val set = stringToSet(this[key]).toMutableSet()
    set.add(categoryId)
    this[key] = setToString(set)
}
