package eventreview.blocks

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import app.designsystem.DesignSystemTypography
import app.theme.ColorPalette

/** The colour and text style of the reviews' section headers, under the names the blocks call. */
@Composable
internal fun ColorPalette.sectionHeaderColor(): Color = sectionHeaderColor

@Composable
internal fun DesignSystemTypography.sectionHeaderStyles(): TextStyle = c1.c1BoldAllcaps

internal fun TextStyle.textStyle(): TextStyle = this
