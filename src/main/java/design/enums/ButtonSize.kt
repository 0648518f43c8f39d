package design.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Heights of the Compose button (app.badge2.Button): its size, corners, icon and loader metrics
 * and text style.
 */
enum class ButtonSize(
    val height: Dp,
    val cornerRadius: Dp,
    val iconSize: Dp,
    val iconPadding: Dp,
    val textVerticalPadding: Dp,
    val loaderSize: Dp,
    val loaderStrokeWidth: Dp,
) {
    SMALL(32.dp, 8.dp, 16.dp, 4.dp, 8.dp, 16.dp, 2.dp),
    MEDIUM(44.dp, 12.dp, 24.dp, 4.dp, 10.dp, 24.dp, 3.dp),
    LARGE(52.dp, 16.dp, 24.dp, 8.dp, 14.dp, 24.dp, 3.dp);

    /** The gap after an icon next to a price. */
    val iconEndPadding: Dp get() = iconPadding

    val textStyle: TextStyle
        @Composable get() = when (this) {
            SMALL -> ButtonHeightCompact.height()
            MEDIUM -> ButtonHeightDefault.height()
            LARGE -> ButtonHeightTall.height()
        }
}
