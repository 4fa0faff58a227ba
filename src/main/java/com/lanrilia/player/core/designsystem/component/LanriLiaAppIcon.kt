/*
 * Draws a square app icon entirely in Compose, with every dimension taken as a fraction of one
 * iconSize value so the whole icon scales as a unit. A rounded, shadowed, gradient-filled Box
 * stacks its children in order: a star field, a centered column holding the arc-and-play logo and
 * two text lines, and a gloss overlay drawn last so it covers everything. The gold and purple
 * colors are shared by the arcs, their glow and the lower text line.
 */
package com.lanrilia.player.core.designsystem.component

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.lanrilia.player.core.designsystem.theme.AudiowideFont
import kotlin.random.Random

@Composable
fun LanriLiaAppIcon(
    modifier: Modifier = Modifier,
    iconSize: Dp = 200.dp
) {
    val corners = iconSize * 0.22f
    val shape = RoundedCornerShape(corners)
    val goldColor = Color(0xFFFFD700)
    val purpleColor = Color(0xFFD47BFF)
    
    // Modifier order matters: shadow comes before clip so the shadow falls outside the rounded
    // outline, clip comes before background so the gradient is cut to the corners, and border is
    // last so it sits on top of the fill.
    Box(
        modifier = modifier
            .size(iconSize)
            .shadow(
                elevation = 32.dp,
                shape = shape,
                ambientColor = goldColor.copy(alpha = 0.15f),
                spotColor = goldColor.copy(alpha = 0.2f)
            )
            .clip(shape)
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        Color(0xFF14203A),
                        Color(0xFF070B14)
                    )
                )
            )
            .border(
                width = 1.5.dp,
                brush = Brush.verticalGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0.5f),
                        Color.White.copy(alpha = 0.05f)
                    )
                ),
                shape = shape
            ),
        contentAlignment = Alignment.Center
    ) {
        // Star field, seeded so it looks the same on every draw
        Canvas(modifier = Modifier.fillMaxSize()) {
            // Creating the generator inside the draw lambda restarts the same sequence on every
            // redraw, so the 31 stars keep their places; each star consumes four values in a fixed
            // order (alpha, radius, x, y), so reordering those calls moves every star.
            val random = Random(42)
            repeat(31) {
                drawCircle(
                    color = Color.White.copy(alpha = random.nextFloat() * 0.3f),
                    radius = random.nextFloat() * 2.5f,
                    center = Offset(random.nextFloat() * size.width, random.nextFloat() * size.height)
                )
            }
        }

        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Spacer(
                modifier = Modifier.height(iconSize * 0.1f)
            )
            // Logo Center
            Box(
                modifier = Modifier.size(iconSize * 0.45f),
                contentAlignment = Alignment.Center
            ) {
                // Uses the raw number of iconSize, so the default 200.dp gives a stroke width of
                // 9, shared by the glow layer and the sharp layer.
                val strokeWidth = iconSize.value * 0.045f
                val sweepAngle = 120f

                // A blurred copy of the arcs is drawn first, behind the sharp ones, to make a
                // glow; Unbounded lets the blur spread past the canvas edges instead of being cut
                // off there.
                Canvas(modifier = Modifier.fillMaxSize().blur(14.dp, BlurredEdgeTreatment.Unbounded)) {
                    // Angles are degrees clockwise from three o'clock: gold runs from -80 to 40
                    // and purple from 100 to 220, so the arcs sit 180 degrees apart, and with no
                    // size given each fills the whole logo box.
                    drawArc(
                        color = goldColor,
                        startAngle = -80f,
                        sweepAngle = sweepAngle,
                        useCenter = false,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                    )
                    drawArc(
                        color = purpleColor,
                        startAngle = 100f,
                        sweepAngle = sweepAngle,
                        useCenter = false,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                    )
                }
                
                // The sharp arcs must use the same angles and width as the blurred ones, or the
                // glow will sit offset from them.
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // r is 18% of the box width and is the triangle's half-height.
                    val r = size.width * 0.18f
                    drawArc(
                        color = goldColor,
                        startAngle = -80f,
                        sweepAngle = sweepAngle,
                        useCenter = false,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                    )
                    drawArc(
                        color = purpleColor,
                        startAngle = 100f,
                        sweepAngle = sweepAngle,
                        useCenter = false,
                        style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
                    )
                    val cx = center.x
                    val cy = center.y
                    
                    // Shifting the triangle right by 0.3r puts its left edge at cx - 0.4r and its
                    // tip at cx + 1.4r, so its centroid lands at cx + 0.2r.
                    val playOffset = r * 0.3f
                    val playPath = Path().apply {
                        val px = cx + playOffset
                        val py = cy
                        moveTo(px - r * 0.7f, py - r)
                        lineTo(px + r * 1.1f, py)
                        lineTo(px - r * 0.7f, py + r)
                        close()
                    }
                    // Drop shadow under the play triangle
                    translate(left = 4f, top = 8f) {
                        // The offset is a fixed 4 right and 8 down, not scaled with iconSize, and
                        // the shadow copies only the filled shape, not the wider rounded stroke
                        // drawn next.
                        drawPath(playPath, Color.Black.copy(alpha = 0.5f))
                    }
                    // A stroke as wide as playOffset with round joins rounds the three corners and
                    // grows the shape by half that width on every side; the fill after it covers
                    // the inside.
                    drawPath(playPath, Color.White, style = Stroke(width = playOffset, join = StrokeJoin.Round))
                    drawPath(playPath, Color.White)
                }
            }

            Spacer(
                modifier = Modifier.height(iconSize * 0.08f)
            )

            // Text
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = "PRIME",
                    style = TextStyle(
                        color = Color.White,
                        fontSize = (iconSize.value * 0.16f).sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AudiowideFont,
                        letterSpacing = 1.sp,
                        shadow = Shadow(
                            color = Color(0x99000000),
                            offset = Offset(0f, 4f),
                            blurRadius = 8f
                        )
                    )
                )
                Text(
                    text = "SUPER",
                    modifier = Modifier.padding(top = 1.dp),
                    style = TextStyle(
                        color = goldColor,
                        fontSize = (iconSize.value * 0.11f).sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = AudiowideFont,
                        letterSpacing = 2.5.sp,
                        shadow = Shadow(
                            color = Color(0x99000000),
                            offset = Offset(0f, 4f),
                            blurRadius = 8f
                        )
                    )
                )
            }
        }

        // Glossy Reflection
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The gloss area starts at the left edge at 45% height, curves up toward a control
            // point at 15% height mid-width, meets the right edge at 45%, then closes along the
            // top.
            val path = Path().apply {
                moveTo(0f, size.height * 0.45f)
                quadraticBezierTo(size.width * 0.5f, size.height * 0.15f, size.width, size.height * 0.45f)
                lineTo(size.width, 0f)
                lineTo(0f, 0f)
                close()
            }
            // The gradient fades from 15% white at the top to clear at 40% height and stays clear
            // below that, so the lowest part of the shape shows nothing; as the last child of the
            // Box it lies over the logo and text.
            drawPath(path, 
                Brush.verticalGradient(
                    colors = listOf(Color.White.copy(alpha = 0.15f), Color.Transparent),
                    endY = size.height * 0.4f
                )
            )
        }
    }
}
