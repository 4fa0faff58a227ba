/*
 * Draws a full-screen dark backdrop: either one of six numbered wallpapers under a fixed dark
 * gradient, or the default background image, whose opacity and overlay depend on dim. Each branch
 * stacks an image that fills the box, with a vertical dark gradient on top, over a solid base
 * color.
 */
package com.lanrilia.player.core.designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import com.lanrilia.player.core.designsystem.R

@Composable
fun LeoBackground(
    modifier: Modifier = Modifier,
    dim: Boolean = true,
    wallpaperId: String = "",   // "" = default bg; "1".."6" = custom wallpaper
) {
    // Any id other than "1" through "6", including the empty default, maps to null and selects the
    // default background branch.
    val wallpaperRes = when (wallpaperId) {
        "1" -> R.drawable.wallpaper_1
        "2" -> R.drawable.wallpaper_2
        "3" -> R.drawable.wallpaper_3
        "4" -> R.drawable.wallpaper_4
        "5" -> R.drawable.wallpaper_5
        "6" -> R.drawable.wallpaper_6
        else -> null
    }
    // The solid base color shows through the default image, which is drawn at partial alpha.
    Box(
        modifier
            .fillMaxSize()
            .background(Color(0xFF0B0C10))
    ) {
        if (wallpaperRes != null) {
            // Custom wallpaper — full bleed + soft dim overlay
            Image(
                painter = painterResource(id = wallpaperRes),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.fillMaxSize()
            )
            // This overlay runs from about half opaque at the top to about 70% at the bottom, and
            // dim does not change it for wallpapers.
            Box(
                Modifier.fillMaxSize().background(
                    Brush.verticalGradient(
                        listOf(Color(0x800B0C10), Color(0xB30B0C10))
                    )
                )
            )
        } else {
            // With dim true the image is drawn at 22% alpha and with dim false at 70%, so an
            // undimmed backdrop shows far more of the picture.
            Image(
                painter = painterResource(id = R.drawable.leo_bg),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                alpha = if (dim) 0.22f else 0.7f,
                modifier = Modifier.fillMaxSize()
            )
            // Dark overlay gradient, stronger when dimmed
            Box(
                Modifier
                    .fillMaxSize()
                    .background(
                        Brush.verticalGradient(
                            if (dim) {
                                listOf(
                                    Color(0xF20B0C10),    // 95% opaque top
                                    Color(0xD90B0C10)     // 85% opaque bottom
                                )
                            } else {
                                // The undimmed overlay is about 90% opaque at the top and fades to
                                // about 60% at the bottom.
                                listOf(
                                    Color(0xE60B0C10),
                                    Color(0x990B0C10)
                                )
                            },
                            startY = 0f,
                            endY = Float.POSITIVE_INFINITY
                        )
                    )
            )
        }
    }
}
