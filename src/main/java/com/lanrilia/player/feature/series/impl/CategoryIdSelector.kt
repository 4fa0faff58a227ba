package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Category

/** Item key for the category rows: the category's id. */
internal object CategoryIdSelector : (Int, Category) -> Any {
    /**
     * Rows are keyed by id, so ids must be unique. Duplicate keys make the lazy list throw.
     */
    override fun invoke(index: Int, cat: Category): Any = cat.id
}
