/*
 * True for every player state except Idle, and false only for Idle.
 */
package com.lanrilia.player.feature.live.impl

import com.lanrilia.player.core.player.PlayerState

fun PlayerState.isNotIdle(): Boolean = this !is PlayerState.Idle
