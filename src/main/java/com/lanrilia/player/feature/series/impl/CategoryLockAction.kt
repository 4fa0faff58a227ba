package com.lanrilia.player.feature.series.impl

import com.lanrilia.player.core.model.Category

/**
 * onLongClick for a category row: locks the category unless it is already
 * user-locked or an adult category.
 */
internal class CategoryLockAction(
    private val isUserLocked: Boolean,
    private val isAdultCategory: Boolean,
    private val onLockCategory: (String) -> Unit,
    private val cat: Category,
) : () -> Unit {
    override fun invoke() {
        // Adult or already user-locked categories are left as they are, so onLockCategory is never
        // called twice.
        if (!isUserLocked && !isAdultCategory) onLockCategory(cat.id)
    }
}
