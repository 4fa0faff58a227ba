/*
 * A stateless singleton callback that ignores each invocation and returns Unit.
 */
package com.lanrilia.player.feature.live.impl

internal object ChannelItemNoFavoriteToggle : () -> Unit {
    override fun invoke() {}
}
