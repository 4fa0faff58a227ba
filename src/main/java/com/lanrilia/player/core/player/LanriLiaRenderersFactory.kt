package com.lanrilia.player.core.player

import android.content.Context
import androidx.media3.exoplayer.DefaultRenderersFactory

/**
 * Renderers of the player: Media3's defaults; DefaultLanriLiaPlayer sets decoder fallback and the
 * extension renderer mode.
 */
class LanriLiaRenderersFactory(context: Context) : DefaultRenderersFactory(context)
