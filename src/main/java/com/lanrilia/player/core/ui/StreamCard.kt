/*
 * Lays out a grid card inside GlassCard with 12 dp corners and scaleOnFocus = 1.05f. The thumbnail
 * keeps the given aspect ratio, and the title is cut to one line with an ellipsis.
 */
package com.lanrilia.player.core.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrilia.player.core.designsystem.component.GlassCard
import com.lanrilia.player.core.designsystem.component.StreamThumbnail
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import com.lanrilia.player.core.designsystem.theme.TextMuted
import com.lanrilia.player.core.designsystem.theme.TextWhite

/**
 * Grid card: thumbnail, then the title and an optional subtitle.
 */
@Composable
fun StreamCard(
    title: String,
    imageUrl: String?,
    onClick: () -> Unit,
    subtitle: String?,
    aspectRatio: Float,
    modifier: Modifier = Modifier,
) {
    GlassCard(onClick = onClick, modifier = modifier, cornerRadius = 12.dp, scaleOnFocus = 1.05f) {
        Column {
            // The title doubles as the image's content description for screen readers.
            StreamThumbnail(imageUrl = imageUrl, contentDescription = title, aspectRatio = aspectRatio)
            Text(
                text = title,
                color = TextWhite,
                fontSize = 14.sp,
                fontFamily = LocalAppFont.current,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            )
            // A null subtitle drops the row entirely, but an empty string still takes a line with
            // its bottom padding.
            if (subtitle != null) {
                // No fontFamily or overflow is passed, so the subtitle uses the Text defaults,
                // unlike the title.
                Text(
                    text = subtitle,
                    color = TextMuted,
                    fontSize = 12.sp,
                    maxLines = 1,
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 6.dp),
                )
            }
        }
    }
}
