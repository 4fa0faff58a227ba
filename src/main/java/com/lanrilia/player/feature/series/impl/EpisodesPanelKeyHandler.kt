/*
 * Key handler for the episodes panel: center or Enter hides it, up is swallowed without effect,
 * and all other keys fall through by returning false.
 */
package com.lanrilia.player.feature.series.impl

import android.view.KeyEvent

import androidx.compose.runtime.MutableState

import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

internal class EpisodesPanelKeyHandler(private val showEpisodes: MutableState<Boolean>) : Function1<ComposeKeyEvent, Boolean> {
    override fun invoke(event: ComposeKeyEvent): Boolean {
        val native = event.nativeKeyEvent
        return when (native.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER -> {
                if (native.action == KeyEvent.ACTION_DOWN && native.repeatCount == 0) {
                    showEpisodes.value = false
                }
                // Returned for key-up and repeats as well, so the whole press is consumed even
                // though only the first down closes the panel.
                true
            }
            KeyEvent.KEYCODE_DPAD_UP -> true
            else -> false
        }
    }
}
