/*
 * Singleton () -> Unit handler; invoking it has no effect.
 */
package com.lanrilia.player.feature.series.impl

internal object PosterFocusNoOp : () -> Unit {
    override fun invoke() {}
}
