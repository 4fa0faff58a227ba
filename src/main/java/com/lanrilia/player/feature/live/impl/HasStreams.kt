/*
 * Reports whether the stream list holds at least one entry; an empty list gives false.
 */
package com.lanrilia.player.feature.live.impl

import com.lanrilia.player.core.model.LiveStream

fun List<LiveStream>.hasStreams(): Boolean = isNotEmpty()
