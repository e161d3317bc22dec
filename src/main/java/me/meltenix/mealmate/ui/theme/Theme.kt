/*
 * Assembles the app theme. It picks a Material color scheme and a matching set of extra colors for
 * light or dark mode. The extras are published through a composition local, and content is wrapped
 * in MaterialExpressiveTheme with expressive motion, rounded shapes and the typography value.
 * Screens read the extras through MeltenixTheme.extra, and both sets switch together because
 * MealmateTheme chooses them from one darkTheme flag.
 */
package me.meltenix.mealmate.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialExpressiveTheme
import androidx.compose.material3.MotionScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Corner radii grow with each size step, from 8 dp at extraSmall to 36 dp at extraLarge.
 */
val ExpressiveShapes = Shapes(
    extraSmall = RoundedCornerShape(8.dp),
    small      = RoundedCornerShape(14.dp),
    medium     = RoundedCornerShape(20.dp),
    large      = RoundedCornerShape(28.dp),
    extraLarge = RoundedCornerShape(36.dp)
)
/**
 * Static local: a change in the provided value recomposes all content under the provider rather
 * than tracking single readers. That is acceptable here because the value changes only when
 * darkTheme flips. The default applies to any composable not wrapped in MealmateTheme.
 */
val LocalMeltenixExtraColors = staticCompositionLocalOf {
    // Equal to LightExtraColors under data-class equality, though it is a separate instance.
    MeltenixExtraColors(
        pageBackground = MeltenixWarmWhite,
        cardBackground = MeltenixCream,
        textPrimary = MeltenixDark,
        textSecondary = MeltenixWarmGray,
        divider = MeltenixStone,
        sectionHeader = MeltenixBrownMedium,
        accentAmber = MeltenixAmber,
        accentBlush = MeltenixBlushPink,
        success = MeltenixSuccess
    )
}

/**
 * Must match the default in LocalMeltenixExtraColors, or screens outside and inside the theme will
 * differ.
 */
private val LightExtraColors =
    MeltenixExtraColors(
        pageBackground = MeltenixWarmWhite,
        cardBackground = MeltenixCream,
        textPrimary = MeltenixDark,
        textSecondary = MeltenixWarmGray,
        divider = MeltenixStone,
        sectionHeader = MeltenixBrownMedium,
        accentAmber = MeltenixAmber,
        accentBlush = MeltenixBlushPink,
        success = MeltenixSuccess
    )

/**
 * Backgrounds and text move to dark-mode colors. The divider becomes MeltenixBrownMedium and the
 * section header MeltenixOrange, while both accents and success stay as in light mode.
 */
private val DarkExtraColors =
    MeltenixExtraColors(
        pageBackground = MeltenixDarkEspresso,
        cardBackground = MeltenixDarkCard,
        textPrimary = MeltenixWarmWhiteDark,
        textSecondary = MeltenixStone,
        divider = MeltenixBrownMedium,
        sectionHeader = MeltenixOrange,
        accentAmber = MeltenixAmber,
        accentBlush = MeltenixBlushPink,
        success = MeltenixSuccess
    )

// =======================
// Light Scheme
// =======================
private val LightColorScheme = lightColorScheme(
    primary = MeltenixOrange,
    onPrimary = Color.White,
    primaryContainer = MeltenixOrange.copy(alpha = 0.15f),
    onPrimaryContainer = MeltenixDark,

    secondary = MeltenixBrownMedium,
    onSecondary = Color.White,

    tertiary = MeltenixBlushPink,
    onTertiary = MeltenixDark,

    background = MeltenixWarmWhite,
    onBackground = MeltenixDark,

    surface = MeltenixCream,
    onSurface = MeltenixDark,
    surfaceVariant = MeltenixLightGray,
    onSurfaceVariant = MeltenixWarmGray,

    error = MeltenixError,
    onError = Color.White,

    outline = MeltenixStone,
    outlineVariant = MeltenixLightGray,
)

// =======================
// Dark Scheme
// =======================
private val DarkColorScheme = darkColorScheme(
    primary = MeltenixOrange,
    onPrimary = MeltenixDarkEspresso,
    primaryContainer = MeltenixOrange.copy(alpha = 0.25f),
    onPrimaryContainer = MeltenixWarmWhiteDark,

    secondary = MeltenixAmber,
    onSecondary = MeltenixDarkEspresso,

    tertiary = MeltenixBlushPink,
    onTertiary = MeltenixDarkEspresso,

    background = MeltenixDarkEspresso,
    onBackground = MeltenixWarmWhiteDark,

    surface = MeltenixDarkCard,
    onSurface = MeltenixWarmWhiteDark,
    surfaceVariant = MeltenixBrownMedium.copy(alpha = 0.4f),
    onSurfaceVariant = MeltenixStone,

    error = MeltenixError,
    onError = Color.White,

    outline = MeltenixBrownMedium,
    outlineVariant = MeltenixBrownMedium.copy(alpha = 0.5f),
)

/**
 * darkTheme defaults to the system setting read during composition, so a system mode change swaps
 * both color sets. Passing darkTheme = true forces dark regardless of the system.
 */
@Composable
fun MealmateTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    // Both choices must come from the same flag so Material roles and extras never mix modes. For
    // example, with darkTheme true, surface and cardBackground are both MeltenixDarkCard.
    val colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme
    val extraColors = if (darkTheme) DarkExtraColors else LightExtraColors

    // The provider must enclose MaterialExpressiveTheme so every composable in content reads the
    // chosen extras instead of the light default.
    CompositionLocalProvider(LocalMeltenixExtraColors provides extraColors) {
        MaterialExpressiveTheme(
            colorScheme = colorScheme,
            motionScheme = MotionScheme.expressive(),
            shapes = ExpressiveShapes,
            typography = typography,
            content = content
        )
    }
}
