/*
 * Adds null-to-empty and UTF-8 URL-encoding helpers to String.
 */
package com.lanrilia.player.core.common.extensions

import java.net.URLEncoder

fun String?.orEmpty(): String = this ?: ""

fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")
