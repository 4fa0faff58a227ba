/*
 * Each invocation creates a new MutableState starting at an empty string, so no callers share one
 * instance.
 */
package com.lanrilia.player.feature.auth.impl

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AuthScreenUsernameInit : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
