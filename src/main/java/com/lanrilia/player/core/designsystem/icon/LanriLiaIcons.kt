/*
 * Builds the app's icons as Compose ImageVectors on materialIcon's 24-unit canvas. Some are drawn
 * here as paths with materialIcon and materialPath, and the others reuse the stock Icons.Filled
 * art, so screens take every icon from this one object.
 */
package com.lanrilia.player.core.designsystem.icon

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.materialIcon
import androidx.compose.material.icons.materialPath
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Holds the app's icon set, built once when the object initializes.
 */
object LanriLiaIcons {
    /**
     * Drawn as three subpaths. The first is the TV frame with rounded corners and a V on top. The
     * second runs the opposite way round, which leaves the screen hollow. The third, a triangle
     * from 9,10, runs like the first, so it is filled inside that hole.
     */
    val LiveTv: ImageVector = materialIcon(name = "Filled.LiveTv") {
        materialPath {
            moveTo(21.0f, 6.0f)
            // Relative steps start from the current point: 21,6 minus 7.59 gives 13.41,6. The next
            // lines trace a thick V up to 16,2 and 8,2, meeting at 12,6, and then drop back to
            // 10.59,6.
            horizontalLineToRelative(-7.59f)
            lineToRelative(3.29f, -3.29f)
            lineTo(16.0f, 2.0f)
            lineToRelative(-4.0f, 4.0f)
            lineToRelative(-4.0f, -4.0f)
            lineToRelative(-0.71f, 0.71f)
            lineTo(10.59f, 6.0f)
            lineTo(3.0f, 6.0f)
            // Corner curves are relative cubics: with the pen at 3,6, this one ends at 1,8 and
            // rounds the top-left corner.
            curveToRelative(-1.1f, 0.0f, -2.0f, 0.89f, -2.0f, 2.0f)
            verticalLineToRelative(12.0f)
            curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            horizontalLineToRelative(18.0f)
            curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            lineTo(23.0f, 8.0f)
            curveToRelative(0.0f, -1.11f, -0.9f, -2.0f, -2.0f, -2.0f)
            close()
            moveTo(21.0f, 20.0f)
            lineTo(3.0f, 20.0f)
            lineTo(3.0f, 8.0f)
            horizontalLineToRelative(18.0f)
            verticalLineToRelative(12.0f)
            close()
            moveTo(9.0f, 10.0f)
            verticalLineToRelative(8.0f)
            lineToRelative(7.0f, -4.0f)
            close()
        }
    }

    // Placeholder shapes: the film strip, series and pause art is not in the icon set here.
    val Movie: ImageVector = materialIcon(name = "Filled.Movie") {
        // A plain rectangle from 2,4 to 22,20 that fills most of the canvas.
        materialPath {
            moveTo(2.0f, 4.0f)
            horizontalLineTo(22.0f)
            verticalLineTo(20.0f)
            horizontalLineTo(2.0f)
            close()
        }
    }
    /**
     * A diamond through the midpoints of the canvas edges, centered on 12,12.
     */
    val Series: ImageVector = materialIcon(name = "Filled.Series") {
        materialPath {
            moveTo(12.0f, 2.0f)
            lineTo(22.0f, 12.0f)
            lineTo(12.0f, 22.0f)
            lineTo(2.0f, 12.0f)
            close()
        }
    }
    /**
     * Stock Material icons are referenced rather than redrawn, so they keep the library's own
     * shapes.
     */
    val Settings: ImageVector = Icons.Filled.Settings
    val Search: ImageVector = Icons.Filled.Search
    val Favorite: ImageVector = Icons.Filled.Favorite
    val FavoriteBorder: ImageVector = Icons.Filled.FavoriteBorder
    val Play: ImageVector = Icons.Filled.PlayArrow
    /**
     * Two bars, each 4 wide and 14 tall, at x 6..10 and 14..18, with a 4-unit gap centered on 12.
     */
    val Pause: ImageVector = materialIcon(name = "Filled.Pause") {
        materialPath {
            moveTo(6.0f, 5.0f)
            horizontalLineTo(10.0f)
            verticalLineTo(19.0f)
            horizontalLineTo(6.0f)
            close()
            moveTo(14.0f, 5.0f)
            horizontalLineTo(18.0f)
            verticalLineTo(19.0f)
            horizontalLineTo(14.0f)
            close()
        }
    }

    /**
     * A triangle from the left edge at x 6 to its tip at 14.5,12, then a 2-wide bar at x 16..18;
     * both span y 6..18.
     */
    val Next: ImageVector = materialIcon(name = "Filled.SkipNext") {
        materialPath {
            moveTo(6.0f, 18.0f)
            lineToRelative(8.5f, -6.0f)
            lineTo(6.0f, 6.0f)
            verticalLineToRelative(12.0f)
            close()
            moveTo(16.0f, 6.0f)
            verticalLineToRelative(12.0f)
            horizontalLineToRelative(2.0f)
            verticalLineTo(6.0f)
            horizontalLineToRelative(-2.0f)
            close()
        }
    }

    /**
     * Mirror of Next: a bar at x 6..8, then a triangle with its tip at 9.5,12 and its base on x
     * 18.
     */
    val Previous: ImageVector = materialIcon(name = "Filled.SkipPrevious") {
        materialPath {
            moveTo(6.0f, 6.0f)
            horizontalLineToRelative(2.0f)
            verticalLineToRelative(12.0f)
            lineTo(6.0f, 18.0f)
            close()
            moveTo(9.5f, 12.0f)
            lineToRelative(8.5f, 6.0f)
            lineTo(18.0f, 6.0f)
            close()
        }
    }
}
