package typography

import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
class WeightFontSet(
    val h1Medium: TextStyle2,
    val h1Regular: TextStyle2,
    val h1MediumSystem: TextStyle2,
    val h1RegularSystem: TextStyle2,
)
