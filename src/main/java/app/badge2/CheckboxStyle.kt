/*
 * Lists the checkbox states and, for each, which theme colors its border, title and caption use.
 * Colors are stored as composable lambdas, so each is read inside composition and follows the
 * current theme.
 */
package app.badge2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.badge2.DesignSystemTheme as GranatTheme

/**
 * Стиль чекбокса
 *
 * @param[borderColor] цвет бордера
 * @param[titleColor] цвет текста заголовка
 * @param[captionColor] цвет текста под заголовком
 */
enum class CheckboxStyle(
    val borderColor: @Composable () -> Color,
    private val titleColor: @Composable () -> Color,
    private val captionColor: @Composable () -> Color,
) {
    NONE(
        borderColor = { GranatTheme.colors.borderNone },
        titleColor = { GranatTheme.colors.titleNone },
        captionColor = { GranatTheme.colors.captionNone },
    ),
    /**
     * Title and caption share the same error text color.
     */
    ERROR(
        borderColor = { GranatTheme.colors.borderError },
        titleColor = { GranatTheme.colors.errorText },
        captionColor = { GranatTheme.colors.errorText },
    ),
}
