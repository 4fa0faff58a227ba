package com.lanrilia.player.feature.vod.impl

/** No-op callback used by VodScreen. */
internal object VodScreenNoopOnEnterSearchMode : () -> Unit {
    /**
     * Does nothing; being an object, every use shares one instance.
     */
    override fun invoke() {
    }
}
