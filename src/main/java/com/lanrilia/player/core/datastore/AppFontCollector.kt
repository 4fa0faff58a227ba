/*
 * Converts each upstream Preferences snapshot into exactly one emission of the stored app font
 * name.
 */
package com.lanrilia.player.core.datastore

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class AppFontCollector<T>(
    private val downstream: FlowCollector<String>,
    private val userPreferences: UserPreferences
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not Preferences.
        val prefs = value as Preferences
        downstream.emit(prefs[userPreferences.appFontKey] ?: "titillium")
    }
}
