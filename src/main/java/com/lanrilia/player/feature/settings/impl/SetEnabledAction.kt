/*
 * A Boolean callback that writes each value it receives straight into the given isEnabled state.
 */
package com.lanrilia.player.feature.settings.impl

import androidx.compose.runtime.MutableState

internal class SetEnabledAction(
    private val isEnabled: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        isEnabled.value = enabled
    }
}
