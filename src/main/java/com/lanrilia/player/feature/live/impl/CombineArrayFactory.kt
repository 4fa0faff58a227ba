/*
 * Builds a factory that makes a null-filled array with one slot per flow in the receiver.
 */
package com.lanrilia.player.feature.live.impl

import kotlinx.coroutines.flow.Flow

fun Array<Flow<Any?>>.combineArrayFactory(): () -> Array<Any?> = { arrayOfNulls<Any?>(size) }
