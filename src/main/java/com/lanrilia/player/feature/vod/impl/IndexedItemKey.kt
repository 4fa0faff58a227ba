package com.lanrilia.player.feature.vod.impl

// Key provider for itemsIndexed: passes each item together with its index to the key function
class IndexedItemKey<T>(private val key: (Int, T) -> Any, private val items: List<T>) : (Int) -> Any {
    /**
     * The index must be within items, so keys have to be built from the list being shown.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
