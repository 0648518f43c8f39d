package design.enums

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Sizes of the Compose icon button (app.badge2.IconButton): its side and its corner radius. */
enum class ButtonSize2(val size: Dp, val cornerRadius: Dp) {
    EXTRA_SMALL(24.dp, 8.dp),
    SMALL(32.dp, 10.dp),
    MEDIUM(44.dp, 12.dp),
}
