package typography

import androidx.annotation.Keep as Keep2
import androidx.compose.ui.text.TextStyle as TextStyle2

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
@Keep2
class ExtendedFontSet(
    val captionRegularPrimary: TextStyle2,
    val captionOverarching: TextStyle2,
    val captionBoldSystem: TextStyle2,
    val captionBoldUnspaced: TextStyle2,
    val captionMediumUnspaced: TextStyle2,
    val captionRegularAllcaps: TextStyle2,
    val captionBoldAllcaps: TextStyle2,
    val captionRegularAllcapsSmall: TextStyle2,
    val captionBoldAllcapsSmall: TextStyle2,
)
