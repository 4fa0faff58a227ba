/*
 * Turns a per-category content type function into the index-based form that lazy list items
 * expect.
 */
package com.lanrilia.player.feature.settings.impl

import com.lanrilia.player.core.model.Category

class ItemContentType(private val contentType: Function1<Category, Any?>, private val items: List<Category>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
