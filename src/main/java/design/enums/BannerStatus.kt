package design.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.badge2.DesignSystemTheme as GranatTheme
import ru.dortavo.mtsliveapp.R

/**
 * Tints are composable lambdas, so each color is read from the current theme where it is drawn
 * rather than fixed when the enum is created.
 */
enum class BannerStatus(
    val icon: Int,
    val iconTint: @Composable () -> Color,
    val iconTintInverted: @Composable () -> Color
) {
    SUCCESS(
        icon = R.drawable.banner_success,
        iconTint = { GranatTheme.getColors().iconSuccess() },
        iconTintInverted = { GranatTheme.getColors().iconSuccessInverted() }
    ),
    INFO(
        icon = R.drawable.banner_info,
        iconTint = { GranatTheme.getColors().iconInfo() },
        iconTintInverted = { GranatTheme.getColors().iconInfoInverted() }
    ),
    ERROR(
        icon = R.drawable.banner_error,
        iconTint = { GranatTheme.getColors().iconError() },
        iconTintInverted = { GranatTheme.getColors().iconErrorInverted() }
    ),
    WARNING(
        icon = R.drawable.banner_warning,
        iconTint = { GranatTheme.getColors().iconWarning() },
        iconTintInverted = { GranatTheme.getColors().iconWarningInverted() }
    );
}
