/*
 * Grid key function mapping each index to its stream id.
 */
package com.lanrilia.player.feature.vod.impl

import com.lanrilia.player.core.model.VodStream

internal fun VodMovieKey(uniqueStreams: List<VodStream>) = { index: Int -> uniqueStreams[index].id }
