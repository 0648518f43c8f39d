package typography

import androidx.compose.ui.text.TextStyle

/**
 * One step of the type scale, as DesignSystemTypography fills it.
 */
class ScreenSizeTokens(
    val promoSmall: TextStyle,
    val promoRegular: TextStyle,
    val promoBig: TextStyle,
)
