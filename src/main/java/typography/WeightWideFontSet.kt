package typography

import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
class WeightWideFontSet(
    val h2Medium: TextStyle2,
    val h2Regular: TextStyle2,
    val h2SemiboldSystem: TextStyle2,
    val h2MediumSystem: TextStyle2,
    val h2RegularSystem: TextStyle2,
)
