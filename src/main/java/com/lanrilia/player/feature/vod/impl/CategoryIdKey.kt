/*
 * Supplies each category's id as its stable list key and ignores the index.
 */
package com.lanrilia.player.feature.vod.impl

import com.lanrilia.player.core.model.Category

internal object CategoryIdKey : (Int, Category) -> Any {
    override fun invoke(index: Int, cat: Category): Any {
        return cat.id
    }
}
