/*
 * Handles a category click. Adult categories always open the PIN dialog, unlocked categories are
 * selected directly, and locked categories open the dialog under their real name.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.runtime.MutableState

import com.lanrilia.player.core.model.Category

internal class PinCategoryClick(
    private val isAdultCategory: Boolean,
    private val cat: Category,
    private val isLocked: Boolean,
    private val onCategorySelected: Function1<String, Unit>,
    private val pendingCategoryId: MutableState<String>,
    private val pendingCategoryName: MutableState<String>,
    private val showPinDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (isAdultCategory) {
            // Adult categories always ask for the PIN and keep their name hidden in the dialog
            pendingCategoryId.value = cat.id
            pendingCategoryName.value = "\u2014 \u2014 \u2014"
            showPinDialog.value = true
        } else if (!isLocked) {
            onCategorySelected(cat.id)
        } else {
            // The id and name are stored before showPinDialog turns true, so the dialog sees this
            // category when it opens.
            pendingCategoryId.value = cat.id
            pendingCategoryName.value = cat.name
            showPinDialog.value = true
        }
    }
}
