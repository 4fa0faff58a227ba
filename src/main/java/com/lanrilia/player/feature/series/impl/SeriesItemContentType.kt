package com.lanrilia.player.feature.series.impl

internal class SeriesItemContentType(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The element is looked up, but no content type is assigned
        items[index]
        // Null gives every item the same content type, while an index out of range still throws.
        return null
    }
}
