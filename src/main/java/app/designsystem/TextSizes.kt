/*
 * Holds shared sp spacings and helpers that turn integer sizes into TextUnit values and drop font
 * padding from a text style.
 */
package app.designsystem

import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object TextSizes {
    val defaultParagraphSpacing = 0.6.sp

    val defaultLineSpacing = 0.6.sp

    /**
     * DP sizes go through density, so they ignore the user's font scale: 16 at font scale 2
     * becomes 8.sp.
     */
    fun TextSizeUnit.resolveTextSize(textSize: Int, density: Density): TextUnit {
        return if (this == TextSizeUnit.SP) textSize.sp else textSize.dpToPixels(density)
    }

    fun Int.dpToPixels(density: Density): TextUnit {
        return density.run { this@dpToPixels.dp.toSp() }
    }

    /**
     * Turns off font padding and line-height trimming on a copy, leaving the input style
     * unchanged.
     */
    fun applyDebugStyle(style: TextStyle) = style.copy(
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Default.alignment,
            trim = LineHeightStyle.Trim.None
        ),
    )
}
