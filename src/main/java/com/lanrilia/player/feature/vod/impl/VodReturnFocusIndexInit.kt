/*
 * Creates the saved return index at -1, so item 0 takes firstMovieFocus.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.mutableIntStateOf

internal val VodReturnFocusIndexInit = { mutableIntStateOf(-1) }
