package typography

import androidx.compose.ui.text.TextStyle

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
class ExtendedTypographySet(
    val p3RegularPrimary: TextStyle,
    val p3MediumSystem: TextStyle,
    val p3RegularUnspaced: TextStyle,
    val p3RegularSecondary: TextStyle,
    val p3BoldSystem: TextStyle,
    val p3SemiboldSystem: TextStyle,
    val p3RegularPrimarySystem: TextStyle,
    val p3BoldSystemLarge: TextStyle,
    val p3BoldSystemCompact: TextStyle,
    val p3SemiboldSystemLarge: TextStyle,
    val p3MediumUnspaced: TextStyle,
    val p3BoldUnspaced: TextStyle,
)
