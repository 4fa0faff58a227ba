package com.lanrilia.player.feature.series.impl

import androidx.compose.runtime.MutableState
import com.lanrilia.player.core.model.Category

/**
 * onClick for a category row. Adult and locked categories ask for the PIN
 * first; all others are selected directly.
 */
internal class CategoryClickAction(
    private val isAdultCategory: Boolean,
    private val cat: Category,
    private val isLocked: Boolean,
    private val onCategorySelected: (String) -> Unit,
    private val pendingCategoryId: MutableState<String?>,
    private val pendingCategoryName: MutableState<String>,
    private val showPinDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The adult check runs first, so an adult category that is also locked still shows the
        // placeholder.
        if (isAdultCategory) {                          // adult category → PIN gate
            pendingCategoryId.value = cat.id
            // The placeholder keeps the adult category's real name out of the PIN dialog.
            pendingCategoryName.value = "— — —"
            showPinDialog.value = true
        } else if (isLocked) {
            pendingCategoryId.value = cat.id
            pendingCategoryName.value = cat.name
            showPinDialog.value = true
        } else {
            // Only categories that are neither adult nor locked are selected without a PIN.
            onCategorySelected(cat.id)
        }
    }
}
