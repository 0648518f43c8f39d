package eventdetail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as AppTheme
import app.content.Cashback

/*
 * The cashback tiles of the event's banner row, written from their callers (BannersBlock and
 * CashbackSplitBanner): a tile shows the cashback's title and description, reports itself once
 * when shown and hands taps on.
 */

/** One cashback tile; the highlighted one is the offer on top of the split banner. */
@Composable
fun CashbackBannerItem(
    modifier: Modifier,
    cashback: Cashback,
    highlighted: Boolean,
    onClick: () -> Unit,
    onShown: (Cashback) -> Unit,
) {
    Column(
        modifier = modifier
            .size(width = 148.dp, height = 96.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(if (highlighted) AppTheme.colors.accent else AppTheme.colors.bannerBackground)
            .clickable(onClick = onClick)
            .padding(12.dp),
    ) {
        Text(cashback.title, color = AppTheme.colors.textPrimary, maxLines = 2)
        Text(cashback.description, color = AppTheme.colors.textSecondary, maxLines = 2)
    }
    LaunchedEffect(Unit) { onShown(cashback) }
}

/** The cashback tile of a customer who may take the cashback. */
@Composable
fun CashbackBanner(cashback: Cashback, isAuthorized: Boolean, onClick: () -> Unit, onShown: (Cashback) -> Unit) {
    CashbackBannerItem(Modifier, cashback, isAuthorized, onClick, onShown)
}

/** The cashback tile shown to a guest: a tap asks them to sign in. */
@Composable
fun AuthenticateBanner(cashback: Cashback, onAuthClicked: () -> Unit) {
    CashbackBannerItem(Modifier, cashback, false, onAuthClicked) { }
}
