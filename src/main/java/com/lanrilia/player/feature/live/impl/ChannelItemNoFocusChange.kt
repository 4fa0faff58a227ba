/*
 * A no-op singleton usable wherever a () -> Unit is expected.
 */
package com.lanrilia.player.feature.live.impl

internal object ChannelItemNoFocusChange : () -> Unit {
    override fun invoke() {}
}
