package typography

import androidx.compose.ui.text.TextStyle

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
class TypographySet(
    val p2RegularPrimary: TextStyle,
    val p2Bold: TextStyle,
    val p2Medium: TextStyle,
    val p2RegularSecondary: TextStyle,
    val p2RegularPrimarySystem: TextStyle,
    val p2BoldSystem: TextStyle,
    val p2MediumUnspaced: TextStyle,
    val p2BoldUnspaced: TextStyle,
)
