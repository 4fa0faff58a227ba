/*
 * Turns a per-category key function into an index lookup for lazy list row keys.
 */
package com.lanrilia.player.feature.settings.impl

import com.lanrilia.player.core.model.Category

class ItemKey(private val key: Function1<Category, Any>, private val items: List<Category>) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
