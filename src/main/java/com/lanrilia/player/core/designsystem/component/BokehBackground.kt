/*
 * Paints a full-screen animated backdrop. An infinite transition produces a pulse value, and a
 * Canvas redraws through drawBokeh on each frame. drawBokeh stacks a left glow, a grid that fades
 * away from the centre, a faint full-screen glow, two pulsing corner halos and a final vignette.
 * Later draw calls paint over earlier ones, so the vignette darkens every layer beneath it.
 * Positions and radii are fractions of the canvas size, so the layout scales with any size.
 */
package com.lanrilia.player.core.designsystem.component

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Fondo oscuro con bokeh cálido: resplandores radiales dorados, una rejilla tenue
 * y una viñeta. Ocupa todo el espacio disponible.
 */
@Composable
fun BokehBackground(modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition(label = "bg")
    // Swings from 0.7 to 1 over 6 seconds and then back, so the halos dim but never fully
    // disappear.
    val pulse by transition.animateFloat(
        initialValue = 0.7f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(6000), RepeatMode.Reverse),
        label = "p",
    )
    val base = Brush.verticalGradient(
        0f to Color(0xFF0F0A04),
        0.7f to Color(0xFF050302),
        1f to Color(0xFF020100),
    )
    Box(modifier.fillMaxSize().background(base)) {
        // The pulse is read inside the draw lambda, so each animation frame repeats only the
        // drawing.
        Canvas(Modifier.fillMaxSize()) { drawBokeh(pulse) }
    }
}

private fun DrawScope.drawBokeh(pulse: Float) {
    val w = size.width
    val h = size.height

    // ── Resplandor dorado difuso + rejilla tenue ──
    // Brillo difuso (izquierda-centro)
    drawCircle(
        brush = Brush.radialGradient(
            listOf(Color(0x29FFD700), Color.Transparent),
            center = Offset(w * 0.15f, h * 0.5f),
            radius = w * 0.55f,
        ),
        radius = w * 0.55f,
        center = Offset(w * 0.15f, h * 0.5f),
    )
    // Rejilla de línea tenue que se desvanece lejos del centro; el paso escala con la pantalla
    val grid = Color(0x0AFFD700)
    // The grid pitch is 56 px when the short side is 1080 px and scales linearly with it. The 0.5
    // floor keeps the pitch at 28 px or more: a 400 px side gives 28 instead of about 21. The
    // floor also guarantees that both loops advance.
    val step = (size.minDimension / 1080f).coerceAtLeast(0.5f) * 56f
    run {
        var x = 0f
        val cx = w / 2f; val cy = h / 2f
        // Alpha falls linearly with distance from the centre over 0.55 of the width. With w =
        // 1000, a line at x = 0 gets 1 - 500/550, about 0.09 of the grid alpha. Lines at 0.05 or
        // below are skipped.
        while (x < w) { val a = 1f - (kotlin.math.abs(x - cx) / (w * 0.55f)).coerceIn(0f, 1f); if (a > 0.05f) drawLine(grid.copy(alpha = grid.alpha * a), Offset(x, 0f), Offset(x, h), 1f); x += step }
        var y = 0f
        while (y < h) { val a = 1f - (kotlin.math.abs(y - cy) / (h * 0.55f)).coerceIn(0f, 1f); if (a > 0.05f) drawLine(grid.copy(alpha = grid.alpha * a), Offset(0f, y), Offset(w, y), 1f); y += step }
    }
    // Resplandor muy tenue centrado que cubre toda la pantalla
    drawCircle(
        brush = Brush.radialGradient(
            listOf(Color(0x05FFD700), Color.Transparent),
            center = Offset(w * 0.5f, h * 0.5f),
            radius = kotlin.math.hypot(w / 2.0, h / 2.0).toFloat(),
        ),
        radius = kotlin.math.hypot(w / 2.0, h / 2.0).toFloat(),
        center = Offset(w * 0.5f, h * 0.5f),
    )

    // ── Halos cálidos que laten con el pulso (arriba y abajo a la derecha) ──
    drawCircle(
        brush = Brush.radialGradient(
            listOf(Color(0xFFFFD700).copy(alpha = (0.18f * pulse)), Color.Transparent),
            center = Offset(w * 0.92f, h * 0.18f),
            radius = w * 0.22f,
        ),
        radius = w * 0.22f,
        center = Offset(w * 0.92f, h * 0.18f),
    )
    // The orange halo sits lower and wider than the gold one, and its alpha moves between 0.091
    // and 0.13 with the pulse.
    drawCircle(
        brush = Brush.radialGradient(
            listOf(Color(0xFFFF8C42).copy(alpha = (0.13f * pulse)), Color.Transparent),
            center = Offset(w * 0.94f, h * 0.85f),
            radius = w * 0.30f,
        ),
        radius = w * 0.30f,
        center = Offset(w * 0.94f, h * 0.85f),
    )

    // ── Ligera viñeta para concentrar la mirada al centro ─────────────────
    drawRect(
        brush = Brush.radialGradient(
            listOf(Color.Transparent, Color(0x99000000)),
            center = Offset(w / 2f, h / 2f),
            radius = maxOf(w, h) * 0.7f,
        ),
    )
}
