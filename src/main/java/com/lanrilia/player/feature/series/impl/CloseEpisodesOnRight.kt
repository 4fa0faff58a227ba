/*
 * Key handler that hides the episodes panel on a fresh D-pad right press and reports the event as
 * consumed; every other key, every key release and every auto-repeat passes through unhandled.
 */
package com.lanrilia.player.feature.series.impl

import android.view.KeyEvent

import androidx.compose.runtime.MutableState

import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

internal class CloseEpisodesOnRight(private val showEpisodes: MutableState<Boolean>) : Function1<ComposeKeyEvent, Boolean> {
    override fun invoke(event: ComposeKeyEvent): Boolean {
        val native = event.nativeKeyEvent
        if (native.keyCode == KeyEvent.KEYCODE_DPAD_RIGHT &&
            native.action == KeyEvent.ACTION_DOWN &&
            native.repeatCount == 0) {
            showEpisodes.value = false
            return true
        }
        return false
    }
}
