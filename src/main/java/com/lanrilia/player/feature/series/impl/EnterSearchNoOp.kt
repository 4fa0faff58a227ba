/*
 * Shared () -> Unit handler that does nothing when invoked.
 */
package com.lanrilia.player.feature.series.impl

internal object EnterSearchNoOp : () -> Unit {
    override fun invoke() {}
}
