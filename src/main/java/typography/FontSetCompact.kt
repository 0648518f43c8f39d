package typography

import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
@SuppressWarnings("LongParameterList")
class FontSetCompact(
    val c1BoldOverarching: TextStyle2,
    val c1BoldOverarchingUnspaced: TextStyle2,
    val c1RegularPrimary: TextStyle2,
    val c1BoldSystem: TextStyle2,
    val c1BoldAllcaps: TextStyle2,
    val c1MediumAllcaps: TextStyle2,
)
