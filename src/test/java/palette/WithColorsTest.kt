package palette

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.junit4.createComposeRule
import app.badge2.DesignSystemTheme
import app.theme.ColorPalette
import designsystem.colorPalette
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WithColorsTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun withColorsReplacesOnlyThePrimaryButtonColour() {
        lateinit var theme: ColorPalette
        lateinit var parking: ColorPalette
        compose.setContent {
            DesignSystemTheme {
                theme = colorPalette()
                parking = theme.withColors(buttonPrimary = Color.Blue)
            }
        }

        compose.runOnIdle {
            assertEquals(Color.Blue, parking.buttonBackground)
            assertEquals(theme.textPrimary, parking.textPrimary)
            assertEquals(theme.backgroundPrimary, parking.backgroundPrimary)
        }
    }
}
