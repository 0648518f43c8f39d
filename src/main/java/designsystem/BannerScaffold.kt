package designsystem

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.badge2.BannerScaffold
import app.badge2.ButtonVariant
import design.enums.BannerStyle

/** The banner card as the ticket screen calls it: its [leftSlot] row over the [centralSlot] text. */
@Composable
fun BannerScaffold(
    modifier: Modifier = Modifier,
    bannerStyle: BannerStyle,
    buttonVariant: ButtonVariant,
    leftSlot: @Composable ColumnScope.() -> Unit,
    centralSlot: @Composable ColumnScope.() -> Unit,
) = BannerScaffold(modifier, title = leftSlot, text = centralSlot, style = bannerStyle, variant = buttonVariant)
