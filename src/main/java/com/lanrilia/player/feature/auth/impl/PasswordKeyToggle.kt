/*
 * Takes a Compose key event, unwraps its native Android event and flips the shared passwordVisible
 * state when a confirm key goes down.
 */
package com.lanrilia.player.feature.auth.impl

import android.view.KeyEvent
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.key.KeyEvent as ComposeKeyEvent

internal class PasswordKeyToggle(
    private val passwordVisible: MutableState<Boolean>,
) : (ComposeKeyEvent) -> Boolean {
    override fun invoke(keyEvent: ComposeKeyEvent): Boolean {
        return handleKeyEvent(keyEvent.nativeKeyEvent)
    }

    /** При нажатии центральной кнопки D-pad (23) или Enter (66) переключаем видимость пароля. */
    private fun handleKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN counts, so one press flips visibility once rather than again on key
        // release.
        val isEnter = event.action == KeyEvent.ACTION_DOWN &&
                (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER)
        if (isEnter) {
            passwordVisible.value = !passwordVisible.value
            // Returning true consumes the event; every other key returns false and passes on to
            // other handlers.
            return true
        }
        return false
    }
}
