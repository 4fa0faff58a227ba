/*
 * Renders the poster item at index as a MediaCard. A click reports the item's id rather than its
 * index, and only the card at index 0 receives firstItemFocus.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.Dp

@Composable
internal fun LazyItemScope.LatestRowItem(
    items: List<PosterItem>,
    index: Int,
    onItemClick: (Int) -> Unit,
    firstItemFocus: FocusRequester?,
    isMobile: Boolean,
    cardHeight: Dp
) {
    val item = items[index]
    MediaCard(
        posterUrl = item.url,
        title = item.title,
        rating = item.rating,
        onClick = { onItemClick(item.id) },
        focusRequester = if (index == 0) firstItemFocus else null,
        isMobile = isMobile,
        cardHeight = cardHeight
    )
}
