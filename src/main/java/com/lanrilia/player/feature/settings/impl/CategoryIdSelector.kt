/*
 * Maps a category to its id, used as its lazy list row key.
 */
package com.lanrilia.player.feature.settings.impl

import com.lanrilia.player.core.model.Category

internal object CategoryIdSelector : Function1<Category, Any> {
    override fun invoke(category: Category): Any = category.id
}
