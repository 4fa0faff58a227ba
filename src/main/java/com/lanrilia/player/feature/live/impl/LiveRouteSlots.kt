/*
 * Defines fixed composable slot lambdas for the live screens: a dimming overlay with a loading
 * indicator, a spaced section label, and a search field's placeholder and leading icon. Each is a
 * top-level value, so every caller shares one lambda instance. The receiver types limit where each
 * can be invoked: the overlay needs an AnimatedVisibilityScope, and the label needs a
 * LazyItemScope.
 */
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import com.lanrilia.player.core.designsystem.theme.OutfitFont

/**
 * The 70% black fill across the whole area dims the content underneath while it reloads.
 */
internal val reloadingOverlay: @Composable AnimatedVisibilityScope.() -> Unit = {
    Box(modifier = Modifier
        .fillMaxSize()
        .background(color = Color.Black.copy(alpha = .7f), shape = RectangleShape),
        contentAlignment = Alignment.Center
    ) {
        LoadingIndicator()
    }
}

internal val channelsLabel: @Composable LazyItemScope.() -> Unit = {
    Text(
        text = "CHANNELS",
        modifier = Modifier
            .padding(horizontal = 10.dp, vertical = 3.dp),
        color = Color.White.copy(alpha = .3f),
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = OutfitFont,
        letterSpacing = 2.sp
    )
}

internal val searchPlaceholder: @Composable () -> Unit = {
    Text(
        "Search all channels...",
        color = Color.White.copy(alpha = .3f),
        fontSize = 13.sp,
        fontFamily = OutfitFont
    )
}

/**
 * The content description is null because the icon only decorates the search field and adds no
 * meaning for screen readers.
 */
internal val searchLeadingIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Search,
        contentDescription = null,
        modifier = Modifier
            .size(20.dp),
        tint = Color.White.copy(alpha = .4f)
    )
}
