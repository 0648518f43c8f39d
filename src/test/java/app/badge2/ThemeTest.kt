package app.badge2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.sp
import app.theme.ColorPalette
import app.designsystem.DesignSystemTypography
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun themeProvidesPaletteAndTypographyForLightAndDark() {
        lateinit var light: ColorPalette
        lateinit var dark: ColorPalette
        lateinit var typography: DesignSystemTypography
        compose.setContent {
            DesignSystemTheme(darkTheme = false) {
                light = DesignSystemTheme.colors
                typography = DesignSystemTheme.typography
            }
            DesignSystemTheme(darkTheme = true) { dark = DesignSystemTheme.colors }
        }

        compose.runOnIdle {
            assertEquals(Color(0xFFFFFFFF), light.background)
            assertEquals(Color(0xFF1D2023), light.textPrimary)
            assertEquals(Color(0xFF000000), dark.background)
            assertEquals(Color(0xFFFAFAFA), dark.textPrimary)
            assertEquals(true, light.isLight && dark.isDark)
            assertEquals(17.sp, typography.body.regular.fontSize)
            assertEquals(12.sp, typography.caption.regular.fontSize)
        }
    }
}
