/*
 * A focus callback that writes its fixed grid index into the shared focused-index state each time
 * it is invoked.
 */
package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableIntState

internal class SearchResultFocusAction(private val index: Int, private val searchFocusedIndex: MutableIntState) : () -> Unit {
    override fun invoke() { searchFocusedIndex.intValue = index }
}
