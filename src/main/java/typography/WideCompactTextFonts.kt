package typography

import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
class WideCompactTextFonts(
    val h4RegularSystemUnspaced: TextStyle2,
    val h4MediumSystem: TextStyle2,
    val h4BoldUnspaced: TextStyle2,
)
