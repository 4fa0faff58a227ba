package com.lanrilia.player.core.datastore

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Extension properti yang menyediakan PIN parental sebagai [Flow].
 *
 * Berdasarkan data yang disediakan dari [UserPreferences.parentalPinKey].
 * Jika tidak ada data, nilai default adalah "3536".
 */
val UserPreferences.parentalPinFlow: Flow<String>
    get() = ParentalPinFlow(data, this)

/**
 * Flow yang meneruskan setiap [Preferences] dari [upstream] melalui [ParentalPinFlowCollector].
 */
private class ParentalPinFlow(
    private val upstream: Flow<Preferences>,
    private val userPreferences: UserPreferences
) : Flow<String> {
    // Each collect call builds a new collector, so every subscriber maps preferences on its own,
    // and nothing is read until collection starts.
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ParentalPinFlowCollector(collector, userPreferences))
    }
}
