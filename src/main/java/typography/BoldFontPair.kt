package typography

import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
class BoldFontPair(
    val c2SemiboldOverarching: TextStyle2,
    val c2SemiboldSystemUnspaced: TextStyle2,
)
