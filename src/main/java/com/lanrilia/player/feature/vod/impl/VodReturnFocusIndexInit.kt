package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.mutableIntStateOf

/**
 * -1 means no saved card, so the first card takes firstMovieFocus.
 */
@Suppress("unused")
private val VodReturnFocusIndexInit = { mutableIntStateOf(-1) }
