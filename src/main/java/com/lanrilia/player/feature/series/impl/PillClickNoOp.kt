/*
 * Shared () -> Unit click handler that does nothing when invoked.
 */
package com.lanrilia.player.feature.series.impl

internal object PillClickNoOp : () -> Unit {
    override fun invoke() {
    }
}
