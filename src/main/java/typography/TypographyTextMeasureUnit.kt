package typography

import android.content.Context
import androidx.compose.ui.unit.Density
import app.designsystem.TextSizeUnit

/**
 * The unit and density that the design system's typography resolves text sizes with
 * (app.designsystem.DesignSystemTypography), taken from the application at its start.
 */
object TypographyTextMeasureUnit {
    /** Text follows the user's font scale, as DesignSystemTheme's default does. */
    val unit: TextSizeUnit = TextSizeUnit.SP

    lateinit var density: Density
        private set

    fun init(context: Context) {
        density = Density(context.applicationContext)
    }
}
