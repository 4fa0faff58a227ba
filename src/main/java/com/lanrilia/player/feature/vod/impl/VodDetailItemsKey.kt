/*
 * Maps an index to its item, then applies the key function to it.
 */
package com.lanrilia.player.feature.vod.impl

class VodDetailItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
