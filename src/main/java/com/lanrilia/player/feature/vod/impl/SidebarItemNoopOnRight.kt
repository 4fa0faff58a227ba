package com.lanrilia.player.feature.vod.impl

/** No-op default callback for SidebarItem. */
internal object SidebarItemNoopOnRight : () -> Unit {
    /**
     * Does nothing; being an object, every use shares one instance.
     */
    override fun invoke() {
    }
}
