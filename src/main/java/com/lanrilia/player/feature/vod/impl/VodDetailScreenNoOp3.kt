/*
 * Holds a callback object that does nothing when invoked, visible only here.
 */
package com.lanrilia.player.feature.vod.impl

private object VodDetailScreenNoOp3 : () -> Unit {
    override fun invoke() = Unit
}
