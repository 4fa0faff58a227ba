package com.lanrilia.player.feature.vod.impl

/**
 * Empty callback; as an object, every use shares one instance.
 */
private object VodPlayerRouteAction : () -> Unit {
    override fun invoke() {
    }
}
