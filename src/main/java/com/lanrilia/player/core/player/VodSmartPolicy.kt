package com.lanrilia.player.core.player

import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy

/**
 * Load error policy of the player's media sources: Media3's default retries and fallbacks.
 */
class VodSmartPolicy : DefaultLoadErrorHandlingPolicy()
