package typography

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

/**
 * The font families that DesignSystemTypography names. The app ships no font files, so each
 * family is one of the platform's own (serif for the promo headings).
 */
object TextStyles {
    val primaryFontFamily: FontFamily = FontFamily.SansSerif
    val secondaryFontFamily: FontFamily = FontFamily.SansSerif
    val displayFontFamily: FontFamily = FontFamily.SansSerif
    val headingFontFamily: FontFamily = FontFamily.SansSerif
    val promoFontFamily: FontFamily = FontFamily.Serif
    val systemFontFamily: FontFamily = FontFamily.Default
    val systemTextFontFamily: FontFamily = FontFamily.Default
    val systemUnspacedFontFamily: FontFamily = FontFamily.Default
    val emphasisFontFamily: FontFamily = FontFamily.SansSerif
    val unspacedFontFamily: FontFamily = FontFamily.SansSerif
    val unspacedEmphasisFontFamily: FontFamily = FontFamily.SansSerif
    val overarchingFontFamily: FontFamily = FontFamily.SansSerif
    val captionFontFamily: FontFamily = FontFamily.SansSerif

    fun defaultTextStyle(): TextStyle = TextStyle(fontFamily = primaryFontFamily)
}
