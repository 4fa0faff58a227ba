/*
 * Content type function that returns null for every item, so all rows share one type.
 */
package com.lanrilia.player.feature.settings.impl

object NoContentType : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
