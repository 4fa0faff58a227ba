/*
 * Turns each Preferences snapshot into the parental PIN string and passes it downstream, using
 * UserPreferences.DEFAULT_PIN when the key is unset.
 */
package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Memetakan setiap [Preferences] ke PIN parental lalu meneruskannya ke [downstream].
 */
internal class ParentalPinFlowCollector(
    private val downstream: FlowCollector<String>,
    private val userPreferences: UserPreferences
) : FlowCollector<Preferences> {
    /**
     * Runs once per upstream snapshot and suspends until the downstream collector has handled the
     * PIN.
     */
    override suspend fun emit(value: Preferences) {
        downstream.emit(value[userPreferences.parentalPinKey] ?: UserPreferences.DEFAULT_PIN)
    }
}
