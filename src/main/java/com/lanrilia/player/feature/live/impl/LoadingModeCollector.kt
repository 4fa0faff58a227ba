/*
 * Copies each emitted loading mode into the view model's loadingMode field, so the latest emission
 * wins.
 */
package com.lanrilia.player.feature.live.impl

import kotlinx.coroutines.flow.FlowCollector

class LoadingModeCollector(
    private val viewModel: LiveViewModel
) : FlowCollector<String> {
    /**
     * There is no filtering, so repeated values overwrite too.
     */
    override suspend fun emit(value: String) {
        viewModel.loadingMode = value
    }
}
