/*
 * Shows a list of stream items as a scrolling grid with a fixed number of columns, one card per
 * item. When a card is clicked, the item's id is passed back to the caller. Each card's click
 * lambda is remembered per item.
 */
package com.lanrilia.player.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.lanrilia.player.core.designsystem.theme.isTelevisionDevice

/**
 * The columns default to 5 on a television device and 3 otherwise, and StreamCard receives
 * aspectRatio unchanged.
 */
@Composable
fun StreamGrid(
    items: List<StreamItem>,
    onItemClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
    columns: Int = if (isTelevisionDevice(LocalContext.current)) 5 else 3,
    aspectRatio: Float = 16f / 9f
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Items are keyed by id, so ids must be unique within the list, since duplicate keys make
        // the lazy grid throw.
        items(
            items,
            key = { it.id }
        ) { item ->
            val onClick = remember(onItemClick, item) { { onItemClick(item.id) } }
            // The onClick above is rebuilt only when onItemClick or the item changes, so
            // StreamCard gets the same lambda across recompositions.
            StreamCard(
                title = item.name,
                imageUrl = item.imageUrl,
                onClick = onClick,
                subtitle = item.subtitle,
                aspectRatio = aspectRatio
            )
        }
    }
}
