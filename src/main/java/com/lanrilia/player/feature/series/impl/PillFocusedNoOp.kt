/*
 * Shared () -> Unit focus handler that does nothing when invoked.
 */
package com.lanrilia.player.feature.series.impl

internal object PillFocusedNoOp : () -> Unit {
    override fun invoke() {
    }
}
