/*
 * Fills the screen with the theme's page background, draws two translucent, slowly drifting
 * sine-wave bands near the bottom, and then places the caller's content on top. One infinite
 * transition sweeps a shared phase from 0 to 2π every 24 seconds. Each Canvas redraw calls
 * drawWave twice with a different offset, height, amplitude and color. drawWave fills the area
 * under one wave curve.
 */
package me.meltenix.mealmate.ui.components

import androidx.compose.animation.core.LinearEasing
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import kotlin.math.PI
import kotlin.math.sin

import me.meltenix.mealmate.ui.theme.MeltenixOrange
import me.meltenix.mealmate.ui.theme.MeltenixTheme

/**
 * Subtle animated wavy background — two slowly drifting sine waves layered
 * over the page background. Kept low-amplitude and low-contrast so they
 * never compete with content; sits behind everything.
 */
@Composable
fun WavyBackground(content: @Composable () -> Unit) {
    val extra = MeltenixTheme.extra
    val transition = rememberInfiniteTransition(label = "waves")
    // Linear easing with Restart makes the jump from 2π back to 0 seamless, because sine repeats
    // every 2π.
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = (2 * PI).toFloat(),
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 24_000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "phase",
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(extra.pageBackground),
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawWave(
                phase = phase,
                amplitudeFraction = 0.05f,
                color = extra.accentBlush.copy(alpha = 0.18f),
                yFraction = 0.78f,
            )
            // The extra radian shifts this wave against the first, so their crests don't line up.
            drawWave(
                phase = phase + 1f,
                amplitudeFraction = 0.035f,
                color = MeltenixOrange.copy(alpha = 0.09f),
                yFraction = 0.88f,
            )
        }
        // Content is emitted after the Canvas, so it draws above the waves.
        content()
    }
}

private fun DrawScope.drawWave(
    phase: Float,
    amplitudeFraction: Float,
    color: Color,
    yFraction: Float,
) {
    val w = size.width
    val h = size.height
    // With a height of 1000 px, yFraction 0.78 centers the wave at y = 780, and amplitudeFraction
    // 0.05 swings it ±50 px.
    val centerY = h * yFraction
    val amplitude = h * amplitudeFraction
    val path = Path().apply {
        // Starting at the bottom-left corner and ending at the bottom-right corner makes the
        // filled shape everything below the curve.
        moveTo(0f, h)
        lineTo(0f, centerY)
        var x = 0f
        val step = 8f
        // The curve is sampled every 8 px, and the final lineTo joins the last sample to the right
        // edge.
        while (x <= w) {
            // (x / w) · 4π fits two full periods across the width; at x = w/4 the angle is π +
            // phase.
            val y = centerY + sin((x / w) * 4f * PI.toFloat() + phase) * amplitude
            lineTo(x, y)
            x += step
        }
        lineTo(w, h)
        close()
    }
    drawPath(path = path, color = color)
}
