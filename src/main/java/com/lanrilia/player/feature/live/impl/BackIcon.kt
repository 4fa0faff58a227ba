/*
 * Keeps one shared composable lambda that draws a 22 dp white back arrow, so any screen can pass
 * the same instance as an icon slot.
 */
package com.lanrilia.player.feature.live.impl

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Icon

/**
 * The "Back" content description gives screen readers a label, since the arrow has no text beside
 * it.
 */
internal val backIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.ArrowBack,
        contentDescription = "Back",
        modifier = Modifier
            .size(22.dp),
        tint = Color.White
    )
}
