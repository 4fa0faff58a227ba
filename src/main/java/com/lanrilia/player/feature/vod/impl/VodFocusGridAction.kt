/*
 * Builds a callback storing a grid cell's index as the focused index.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableIntState

internal fun VodFocusGridAction(index: Int, focusedGridIndex: MutableIntState) = { focusedGridIndex.intValue = index }
