package com.lanrilia.player.feature.live.impl

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrilia.player.core.designsystem.component.LoadingIndicator
import com.lanrilia.player.core.designsystem.theme.outfitFont
import vh.Icon
import vh.Text

/**
 * The AnimatedVisibilityScope receiver means this runs as animated content; it fills the space and
 * dims it with 70% black behind the centred indicator.
 */
private val lambda1: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = Color.Black.copy(alpha = .7f), shape = RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        LoadingIndicator()
    }
}

/**
 * The LazyItemScope receiver means this runs as a single item inside a lazy list, as a section
 * label.
 */
private val lambda2: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "CHANNELS",
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 3.dp),
        color = Color.White.copy(alpha = .3f),
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = outfitFont,
        letterSpacing = 2.sp
    )
}

/**
 * Both this text and the search icon use faded white (30% and 40%) so they read as secondary.
 */
private val lambda3: @Composable () -> Unit = {
    Text(
        "Search all channels...",
        color = Color.White.copy(alpha = .3f),
        fontSize = 13.sp,
        fontFamily = outfitFont
    )
}

/**
 * contentDescription is null because the icon is decorative and adds nothing for screen readers.
 */
private val lambda4: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
        modifier = Modifier
            .size(20.dp),
        tint = Color.White.copy(alpha = .4f)
    )
}
