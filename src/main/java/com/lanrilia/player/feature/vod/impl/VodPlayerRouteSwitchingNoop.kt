/*
 * Click handler that does nothing, for controls needing no action.
 */
package com.lanrilia.player.feature.vod.impl

internal object VodPlayerRouteSwitchingNoop : () -> Unit {
    override fun invoke() {
    }
}
