package designsystem

import androidx.compose.runtime.Composable
import app.theme.ColorPalette
import design.LocalColors

/** The palette that the design system's theme provides at this point of the tree. */
@Composable
fun colorPalette(): ColorPalette = LocalColors.current
