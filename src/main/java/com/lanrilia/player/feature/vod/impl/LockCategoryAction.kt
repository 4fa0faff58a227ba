/*
 * Calls onLockCategory with the category id only when the user is not locked and the category is
 * not adult; otherwise it does nothing.
 */
package com.lanrilia.player.feature.vod.impl

import com.lanrilia.player.core.model.Category

internal class LockCategoryAction(
    private val isUserLocked: Boolean,
    private val isAdultCategory: Boolean,
    private val onLockCategory: Function1<String, Unit>,
    private val cat: Category
) : Function0<Unit> {
    override fun invoke() {
        if (!isUserLocked && !isAdultCategory) onLockCategory(cat.id)
    }
}
