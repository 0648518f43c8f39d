package palette

import androidx.compose.ui.graphics.Color
import app.theme.ColorPalette
import app.theme.copy

/** The palette with the primary button colour replaced, for one button's scope. */
fun ColorPalette.withColors(buttonPrimary: Color = buttonBackground): ColorPalette =
    copy(controlsPrimaryActive = buttonPrimary)
