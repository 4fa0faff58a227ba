package com.lanrilia.player.feature.series.impl

/** Maps a list index to the content type of the item at that position. */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    /**
     * Unlike keys, content types may be null; index must be in bounds.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
