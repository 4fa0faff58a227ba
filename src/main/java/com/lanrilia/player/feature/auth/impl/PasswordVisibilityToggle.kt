/*
 * Flips the shared passwordVisible state on each invocation, the same change PasswordKeyToggle
 * makes on a confirm key.
 */
package com.lanrilia.player.feature.auth.impl

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(
    private val passwordVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        passwordVisible.value = !passwordVisible.value
    }
}
