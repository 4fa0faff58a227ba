package com.lanrilia.player.core.player

/**
 * VlcLanriLiaPlayer emits every state except Ready; Error carries a display message.
 */
sealed interface PlayerState {
    data object Idle : PlayerState
    data object Buffering : PlayerState
    data object Ready : PlayerState
    data object Playing : PlayerState
    data object Paused : PlayerState
    data class Error(val message: String) : PlayerState
}
