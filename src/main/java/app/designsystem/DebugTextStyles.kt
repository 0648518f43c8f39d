package app.designsystem

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import typography.TextStyles

// Every Material text style of the returned typography uses the same debug style.
fun createDebugTextStyle(
    debugTextStyle: TextStyle = TextStyle(
        fontSize = 6.sp,
        fontWeight = FontWeight.Bold
    )
): Typography {
    val defaultTextStyle = TextStyles.defaultTextStyle()
    // The first argument, the font family, comes from TextStyles. The thirteen following ones fill
    // every style slot, h1 to overline, positionally with one debug style.
    return Typography(
        defaultTextStyle.fontFamily ?: FontFamily.Default,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle,
        debugTextStyle
    )
}

/**
 * Material's typography under DesignSystemTheme: its default styles in the design system's font.
 */
fun materialTypography(): Typography = Typography(defaultFontFamily = TextStyles.primaryFontFamily)
