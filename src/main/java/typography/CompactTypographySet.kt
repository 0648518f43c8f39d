package typography

import androidx.compose.ui.text.TextStyle

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
class CompactTypographySet(
    val p4RegularPrimary: TextStyle,
    val p4Overarching: TextStyle,
    val p4BoldSystem: TextStyle,
    val p4MediumSystem: TextStyle,
    val p4SemiboldSystem: TextStyle,
    val p4SemiBoldPrimary: TextStyle,
    val p4MediumUnspaced: TextStyle,
    val p4BoldUnspaced: TextStyle,
)
