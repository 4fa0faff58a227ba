/*
 * Shows the logo drawable as a square image fitted inside it and sized by the height argument.
 */
package com.lanrilia.player.core.designsystem.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.lanrilia.player.core.designsystem.R

@Composable
fun LanriLiaLogo(
    modifier: Modifier = Modifier,
    height: Dp = 80.dp,
    showText: Boolean = true
) {
    // aspectRatio(1f) makes the width equal the height, for example 80 dp by 80 dp by default, and
    // Fit scales the drawable to lie wholly inside that square without cropping.
    Image(
        painter = painterResource(R.drawable.lanrilia_logo),
        contentDescription = "ACME PLAYER",
        modifier = modifier.height(height).aspectRatio(1f).wrapContentWidth(),
        contentScale = ContentScale.Fit,
        alpha = 1f
    )
}
