package typography

import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
class RegularFontSet(
    val p1RegularPrimary: TextStyle2,
    val p1RegularSystem: TextStyle2,
    val p1Bold: TextStyle2,
    val p1MediumUnspaced: TextStyle2,
    val p1BoldUnspaced: TextStyle2,
)
