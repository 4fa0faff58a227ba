/*
 * Renders a chip row whose selection is owned by the caller: a null id means no category filter,
 * and each click passes the chosen id, or null, back through onCategorySelected without keeping
 * any state here.
 */
package com.lanrilia.player.core.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.lanrilia.player.core.designsystem.component.CategoryChip
import com.lanrilia.player.core.model.Category

/**
 * Horizontal scrollable row of category filter chips — always shows "All" first,
 * then one chip per category.
 */
@Composable
fun CategoryRow(
    categories: List<Category>,
    selectedCategoryId: String?,
    onCategorySelected: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    LazyRow(
        modifier = modifier,
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // A separate leading item keeps "All" first whatever the list holds; with an empty list it
        // is the only chip.
        item {
            CategoryChip(
                label = "All",
                selected = selectedCategoryId == null,
                onClick = { onCategorySelected(null) },
            )
        }

        // Ids serve as keys, so they must be unique, as LazyRow rejects duplicate keys; if
        // selectedCategoryId matches no id and is not null, no chip shows as selected.
        items(
            categories,
            key = { it.id },
        ) { cat ->
            CategoryChip(
                label = cat.name,
                selected = cat.id == selectedCategoryId,
                onClick = { onCategorySelected(cat.id) },
            )
        }
    }
}
