package design.enums

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Kinds of the Compose banner (app.badge2.GranatBanner): a primary banner has a title and buttons,
 * a secondary one a status title, a link and a close icon, a tertiary one a status icon beside
 * its text. Each has its card's corner radius and inner padding.
 */
enum class BannerStyle(val cornerRadius: Dp, val horizontalPadding: Dp, val verticalPadding: Dp) {
    PRIMARY(16.dp, 20.dp, 16.dp),
    SECONDARY(16.dp, 16.dp, 12.dp),
    TERTIARY(12.dp, 12.dp, 12.dp),
}
