package com.lanrilia.player.feature.vod.impl

/** No-op string callback used by VodScreen. */
internal object VodScreenNoopOnUnlockCategory : (String) -> Unit {
    /**
     * Ignores the value; every use shares this one object instance.
     */
    override fun invoke(value: String) {
    }
}
