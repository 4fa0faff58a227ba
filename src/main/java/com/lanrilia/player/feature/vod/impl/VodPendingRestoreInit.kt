/*
 * Creates the pending-restore flag, false until a poster click sets it.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.mutableStateOf

internal val VodPendingRestoreInit = { mutableStateOf(false) }
