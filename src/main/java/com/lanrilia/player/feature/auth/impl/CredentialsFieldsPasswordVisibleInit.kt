/*
 * Each invocation creates a new MutableState starting at false, so no callers share one instance.
 */
package com.lanrilia.player.feature.auth.impl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object CredentialsFieldsPasswordVisibleInit : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
