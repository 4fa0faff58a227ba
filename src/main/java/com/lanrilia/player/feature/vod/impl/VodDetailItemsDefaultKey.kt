/*
 * Key function that ignores its item and returns null for every input.
 */
package com.lanrilia.player.feature.vod.impl

object VodDetailItemsDefaultKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
