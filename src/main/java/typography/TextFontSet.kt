package typography

import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
class TextFontSet(
    val h3RegularPrimary: TextStyle2,
    val h3RegularSystem: TextStyle2,
    val h3Bold: TextStyle2,
    val h3RegularSystemUnspaced: TextStyle2,
    val h3MediumSystem: TextStyle2,
    val h3BoldUnspaced: TextStyle2,
)
