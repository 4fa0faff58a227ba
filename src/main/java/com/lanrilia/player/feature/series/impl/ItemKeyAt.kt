package com.lanrilia.player.feature.series.impl

/** Maps a list index to the key of the item at that position. */
class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException unless index is within items' bounds; keys are non-null.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
