/*
 * Defines the app's fixed light and dark colour palettes and the composable theme that installs
 * them. DesignSystemTheme fills its defaults from the current density and the system dark-mode
 * setting. It then nests its providers: design-system typography outermost, then design-system
 * colours, then a MaterialTheme whose colours follow the same dark flag, and finally the text
 * selection colours. Because of this nesting, content sees every layer. getDesignSystemColors
 * picks one of the two palettes by that flag.
 */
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
import app.theme.ColorPalette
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
 * Each slot is named, so a colour can't land in another slot of the same type. The palette files
 * list their light and dark colours in the palette's slot order.
 */
private val lightColors = ColorPalette(
  textHeadline = ThemeColors.themeLightBlack,
  textPrimary = ThemeColors.themeLightCharcoal,
  textSecondary = ThemeColors.themeLightSteel,
  textTertiary = ThemeColors.themeLightPaleGrey,
  textInverted = ThemeColors.themeLightSnow,
  textPositive = ThemeColors.themeLightGreen,
  textNegative = ThemeColors.themeLightOrange,
  textPrimaryLink = ThemeColors.themeLightBlue,
  textPrimaryLinkInverted = ThemeColors.themeLightSky,
  textSecondaryLink = ThemeColors.themeLightSteelSecond,
  backgroundPrimary = BaseColors.baseLightWhite,
  backgroundPrimaryElevated = BaseColors.baseLightWhiteSecond,
  backgroundModal = BaseColors.baseLightWhiteThird,
  backgroundStroke = BaseColors.baseLightSilver50,
  backgroundSecondary = BaseColors.baseLightMist,
  backgroundSecondaryElevated = BaseColors.baseLightWhiteFourth,
  backgroundInverted = BaseColors.baseLightCharcoal,
  backgroundOverlay = BaseColors.baseLightCharcoal40,
  backgroundOverlayAlternative = BaseColors.baseLightSilver25,
  backgroundHover = BaseColors.baseLightMistSecond,
  backgroundNavbarIos = BaseColors.baseLightWhite88,
  backgroundLower = BaseColors.baseLightOffWhite,
  backgroundDisabled = BaseColors.baseLightSilver25Second,
  backgroundStrokeDisabled = BaseColors.baseLightCharcoal40Second,
  iconsPrimary = StatusColors.statusCharcoal,
  iconsSecondary = StatusColors.statusGrey,
  iconsTertiary = StatusColors.statusSilver,
  controlsPrimaryActive = ChartColors.chartLightCrimson,
  controlsSecondaryActive = ChartColors.chartLightCharcoal,
  controlsTertiaryActive = ChartColors.chartLightMist,
  controlsInactive = ChartColors.chartLightSilver50,
  controlsAlternative = ChartColors.chartLightWhite,
  controlsActiveTabBar = ChartColors.chartLightCrimsonSecond,
  controlsInactiveTabBar = ChartColors.chartLightGrey,
  controlsBlur = ChartColors.chartLightWhite8,
  controlsStroke = ChartColors.chartLightGreySecond,
  accentActive = AccentColors.accentBlue,
  accentNotification = AccentColors.accentRed,
  accentPositive = AccentColors.accentGreen,
  accentWarning = AccentColors.accentYellow,
  accentNegative = AccentColors.accentOrange,
  accentActiveInverted = AccentColors.accentLightBlue,
  accentPositiveInverted = AccentColors.accentLightGreen,
  accentWarningInverted = AccentColors.accentLightYellow,
  accentNegativeInverted = AccentColors.accentLightOrange,
  brandMtsRed = MaterialColors.crimson,
  isDark = false
)

/**
 * Mirrors lightColors slot for slot with isDark set to true; the brand slot uses the same crimson
 * in both palettes, so that colour does not change between modes.
 */
private val darkColors = ColorPalette(
  textHeadline = ThemeColors.themeDarkWhite,
  textPrimary = ThemeColors.themeDarkSnow,
  textSecondary = ThemeColors.themeDarkPaleGrey,
  textTertiary = ThemeColors.themeDarkSteel,
  textInverted = ThemeColors.themeDarkCharcoal,
  textPositive = ThemeColors.themeDarkGreen,
  textNegative = ThemeColors.themeDarkOrange,
  textPrimaryLink = ThemeColors.themeDarkSky,
  textPrimaryLinkInverted = ThemeColors.themeDarkBlue,
  textSecondaryLink = ThemeColors.themeDarkPaleGreySecond,
  backgroundPrimary = BaseColors.baseDarkBlack,
  backgroundPrimaryElevated = BaseColors.baseDarkCharcoal,
  backgroundModal = BaseColors.baseDarkGraphite,
  backgroundStroke = BaseColors.baseDarkSlate35,
  backgroundSecondary = BaseColors.baseDarkSteel25,
  backgroundSecondaryElevated = BaseColors.baseDarkSteel25Second,
  backgroundInverted = BaseColors.baseDarkWhite,
  backgroundOverlay = BaseColors.baseDarkCharcoal90,
  backgroundOverlayAlternative = BaseColors.baseDarkMist20,
  backgroundHover = BaseColors.baseDarkBlackSecond,
  backgroundNavbarIos = BaseColors.baseDarkBlack70,
  backgroundLower = BaseColors.baseDarkSteel15,
  backgroundDisabled = BaseColors.baseDarkSlate10,
  backgroundStrokeDisabled = BaseColors.baseDarkBlack64,
  iconsPrimary = StatusColors.statusSnow,
  iconsSecondary = StatusColors.statusPaleGrey,
  iconsTertiary = StatusColors.statusSteel,
  controlsPrimaryActive = ChartColors.chartDarkCrimson,
  controlsSecondaryActive = ChartColors.chartDarkWhite,
  controlsTertiaryActive = ChartColors.chartDarkSlate35,
  controlsInactive = ChartColors.chartDarkSlate35Second,
  controlsAlternative = ChartColors.chartDarkSlate35Third,
  controlsActiveTabBar = ChartColors.chartDarkWhiteSecond,
  controlsInactiveTabBar = ChartColors.chartDarkWhite46,
  controlsBlur = ChartColors.chartDarkWhite8,
  controlsStroke = ChartColors.chartDarkSteel,
  accentActive = AccentColors.accentLightBlueSecond,
  accentNotification = AccentColors.accentRedSecond,
  accentPositive = AccentColors.accentLightGreenSecond,
  accentWarning = AccentColors.accentLightYellowSecond,
  accentNegative = AccentColors.accentLightOrangeSecond,
  accentActiveInverted = AccentColors.accentBlueSecond,
  accentPositiveInverted = AccentColors.accentGreenSecond,
  accentWarningInverted = AccentColors.accentYellowSecond,
  accentNegativeInverted = AccentColors.accentOrangeSecond,
  brandMtsRed = MaterialColors.crimson,
  isDark = true
)

/**
 * Default parameters are evaluated left to right, so colors depends on darkTheme and typography
 * depends on textSizeUnit and density. For example, passing only darkTheme = true gives darkColors
 * and dark Material colours together. If a caller passes its own colors, the Material colours
 * still come from darkTheme, not from colors.isDark.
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
  // Selection handles use the full textSelection colour, while the highlight behind selected text
  // uses the same colour at 20% alpha.
  val textSelectionColors = TextSelectionColors(colors.textSelection, colors.textSelection.copy(alpha = 0.2f))
  // Each provider wraps the next, so content() at the innermost level can read the typography, the
  // design-system colours, the Material theme and the selection colours.
  provideDesignSystemTypography(typography) {
    ProvideDesignSystemColors(colors) {
      // Material components take their colours from the same darkTheme flag and their type scale
      // from materialTypography(), separate from the design-system typography provided above.
      MaterialTheme(
        colors = materialColors(darkTheme),
        typography = materialTypography(),
      ) {
        // This is provided inside MaterialTheme, which sets its own selection colours, so this
        // inner value is the one content actually sees.
        CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
          content()
        }
      }
    }
  }
}

/**
 * The function is composable only because its default reads isSystemInDarkTheme. It returns one of
 * the two private palette values, so repeated calls with the same flag give the same object.
 */
@Composable
fun getDesignSystemColors(darkTheme: Boolean = isSystemInDarkTheme()): ColorPalette {
  return if (darkTheme) darkColors else lightColors
}
