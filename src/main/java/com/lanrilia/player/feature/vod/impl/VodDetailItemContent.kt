/*
 * Draws one cast entry in a lazy list: a circular photo over a gradient ring, with the first word
 * of the name centred below it. Each call takes an index into items, looks that name up in
 * castPhotos, and uses a generated avatar when no usable photo is known. Every size is derived
 * from dimens.avatarSize, so the whole layout scales with that one value.
 */
package com.lanrilia.player.feature.vod.impl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.lanrilia.player.core.designsystem.theme.AdaptiveDimens
import com.lanrilia.player.core.designsystem.theme.LocalAppFont
import java.net.URLEncoder

class VodDetailItemContent(
    private val items: List<String>,
    private val castPhotos: Map<String, String>,
    private val dimens: AdaptiveDimens
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an index outside it throws.
        val name = items[index]
        // Generated avatar used when no cast photo is known for this name
        val fallbackUrl = "https://ui-avatars.com/api/?name=${URLEncoder.encode(name, "UTF-8")}&background=2d2d44&color=fff&rounded=true&size=200&bold=true&font-size=0.4"
        // A missing entry and a blank entry both yield the fallback, whose name is URL-encoded, so
        // "Ann Lee" is sent as "Ann+Lee".
        val imageUrl = castPhotos[name]?.ifBlank { fallbackUrl } ?: fallbackUrl
        Column(
            modifier = Modifier.width(dimens.avatarSize + 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With avatarSize at 60dp this box is 68dp, the ring fills it and the 64dp photo sits
            // centred, leaving a 2dp gradient edge; the 80dp column adds 6dp on either side.
            Box(
                modifier = Modifier.size(dimens.avatarSize + 8.dp),
                contentAlignment = Alignment.Center
            ) {
                // Drawn before the photo so that the image covers all of it except the outer edge.
                Box(
                    modifier = Modifier
                        .size(dimens.avatarSize + 8.dp)
                        .clip(CircleShape)
                        .background(
                            Brush.linearGradient(
                                listOf(
                                    Color(0xFFB8860B).copy(alpha = 0.5f),
                                    Color(0xFFFF8C42).copy(alpha = 0.5f)
                                )
                            )
                        )
                )
                AsyncImage(
                    model = imageUrl,
                    contentDescription = name,
                    modifier = Modifier
                        .size(dimens.avatarSize + 4.dp)
                        .clip(CircleShape),
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            // Only the text before the first space is shown, so "Ann Lee" reads "Ann", and a name
            // without spaces is shown whole.
            Text(
                text = name.split(" ").first(),
                color = Color.White.copy(alpha = 0.85f),
                fontSize = dimens.badgeFontSize,
                fontWeight = FontWeight.Medium,
                fontFamily = LocalAppFont.current,
                textAlign = TextAlign.Center,
                maxLines = 1
            )
        }
    }
}
