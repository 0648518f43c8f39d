package app.badge2

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import app.designsystem.DesignSystemTypography
import app.designsystem.TextSizeUnit
import app.designsystem.materialTypography
import app.ui.colors.ColorPalette
import app.ui.colors.materialColors
import app.ui.palette.AccentColors
import app.ui.palette.BaseColors
import app.ui.palette.ChartColors
import app.ui.palette.MaterialColors
import app.ui.palette.StatusColors
import app.ui.palette.ThemeColors
import design.ProvideDesignSystemColors
import typography2.provideDesignSystemTypography

/**
 * Arguments are positional and must follow ColorPalette's parameter order. A swap between two
 * entries of the same type still compiles, but the colour lands in the wrong slot.
 */
private val lightColors = ColorPalette(
  ThemeColors.backgroundLight(),
  ThemeColors.dividerLight(),
  ThemeColors.highlightLight(),
  ThemeColors.inverseLight(),
  ThemeColors.surfaceLight(),
  ThemeColors.overlayLight(),
  ThemeColors.surfaceVariantLight(),
  ThemeColors.borderLight(),
  ThemeColors.strokeLight(),
  ThemeColors.disabledLight(),
  BaseColors.iconInverseLight(),
  BaseColors.iconDisabledLight(),
  BaseColors.iconPrimaryLight(),
  BaseColors.controlTertiaryLight(),
  BaseColors.controlPrimaryLight(),
  BaseColors.controlSecondaryLight(),
  BaseColors.textInverseLight(),
  BaseColors.iconSecondaryLight(),
  BaseColors.iconTertiaryLight(),
  BaseColors.textTertiaryLight(),
  BaseColors.textPrimaryLight(),
  BaseColors.textDisabledLight(),
  BaseColors.textSecondaryLight(),
  BaseColors.controlDisabledLight(),
  StatusColors.successLight(),
  StatusColors.warningLight(),
  StatusColors.errorLight(),
  ChartColors.blueLight(),
  ChartColors.violetLight(),
  ChartColors.grayLight(),
  ChartColors.greenLight(),
  ChartColors.orangeLight(),
  ChartColors.redLight(),
  ChartColors.cyanLight(),
  ChartColors.yellowLight(),
  ChartColors.pinkLight(),
  AccentColors.blueLight(),
  AccentColors.redLight(),
  AccentColors.yellowLight(),
  AccentColors.pinkLight(),
  AccentColors.orangeLight(),
  AccentColors.greenLight(),
  AccentColors.tealLight(),
  AccentColors.grayLight(),
  AccentColors.purpleLight(),
  MaterialColors.neutral(),
  false
)

/**
 * Keep this list in the same order as lightColors. Apart from the colours, it differs only in the
 * trailing Boolean: true here and false there.
 */
private val darkColors = ColorPalette(
  ThemeColors.backgroundDark(),
  ThemeColors.dividerDark(),
  ThemeColors.highlightDark(),
  ThemeColors.inverseDark(),
  ThemeColors.surfaceDark(),
  ThemeColors.overlayDark(),
  ThemeColors.surfaceVariantDark(),
  ThemeColors.borderDark(),
  ThemeColors.strokeDark(),
  ThemeColors.disabledDark(),
  BaseColors.iconInverseDark(),
  BaseColors.iconDisabledDark(),
  BaseColors.iconPrimaryDark(),
  BaseColors.controlTertiaryDark(),
  BaseColors.controlPrimaryDark(),
  BaseColors.controlSecondaryDark(),
  BaseColors.textInverseDark(),
  BaseColors.iconSecondaryDark(),
  BaseColors.iconTertiaryDark(),
  BaseColors.textTertiaryDark(),
  BaseColors.textPrimaryDark(),
  BaseColors.textDisabledDark(),
  BaseColors.textSecondaryDark(),
  BaseColors.controlDisabledDark(),
  StatusColors.successDark(),
  StatusColors.warningDark(),
  StatusColors.errorDark(),
  ChartColors.blueDark(),
  ChartColors.violetDark(),
  ChartColors.grayDark(),
  ChartColors.greenDark(),
  ChartColors.orangeDark(),
  ChartColors.redDark(),
  ChartColors.cyanDark(),
  ChartColors.yellowDark(),
  ChartColors.pinkDark(),
  AccentColors.blueDark(),
  AccentColors.redDark(),
  AccentColors.yellowDark(),
  AccentColors.pinkDark(),
  AccentColors.orangeDark(),
  AccentColors.greenDark(),
  AccentColors.tealDark(),
  AccentColors.grayDark(),
  AccentColors.purpleDark(),
  MaterialColors.neutral(),
  true
)

/**
 * Defaults are evaluated in order, so colors follows darkTheme and typography follows textSizeUnit
 * and density. The Material colours always follow darkTheme, even when a custom colors palette is
 * passed.
 */
@Composable
fun DesignSystemTheme(
  textSizeUnit: TextSizeUnit = TextSizeUnit.SP,
  density: Density = LocalDensity.current,
  darkTheme: Boolean = isSystemInDarkTheme(),
  colors: ColorPalette = getDesignSystemColors(darkTheme),
  typography: DesignSystemTypography =
    DesignSystemTypography(textSizeUnit, density),
  content: @Composable () -> Unit,
) {
  // Selection handles use textSelection at full opacity. The highlight behind selected text uses
  // the same colour at 20% alpha.
  val textSelectionColors = TextSelectionColors(colors.textSelection, colors.textSelection.copy(alpha = 0.2f))
  // Typography and colours are provided outermost, so both MaterialTheme and content can read
  // them.
  provideDesignSystemTypography(typography) {
    ProvideDesignSystemColors(colors) {
      MaterialTheme(
        colors = materialColors(darkTheme),
        typography = materialTypography(),
      ) {
        // This sits inside MaterialTheme because MaterialTheme supplies its own
        // LocalTextSelectionColors. Placed outside, this value would be overridden.
        CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
          content()
        }
      }
    }
  }
}

/**
 * Returns one of two shared palette instances, so every call with the same flag gets the same
 * object.
 */
@Composable
fun getDesignSystemColors(darkTheme: Boolean = isSystemInDarkTheme()): ColorPalette {
  return if (darkTheme) darkColors else lightColors
}
