package com.lanrilia.player.feature.series.impl

/** Default content type for list items: every item maps to null. */
object NullContentType : (Any?) -> Nothing? {
    /**
     * Ignores its argument; the Nothing? return type permits only null.
     */
    override fun invoke(item: Any?): Nothing? = null
}
