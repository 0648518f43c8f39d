package typography

import androidx.compose.ui.text.TextStyle

/**
 * All three styles are private, so nothing outside this class reads them.
 */
class ScreenSizeTokens(
    private val ultraWide: TextStyle,
    private val long: TextStyle,
    private val short: TextStyle,
)
