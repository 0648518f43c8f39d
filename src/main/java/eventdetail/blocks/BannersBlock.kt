/*
 * Builds the event page's banner section: a heading, then a horizontally scrolling row with at
 * most one cashback-related banner plus an optional Pushkin banner, then an optional promo banner
 * below the row. The only state it keeps is the row's scroll position, and every click and shown
 * event goes straight to the callbacks the caller passes in.
 */
package eventdetail.blocks

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.content.Cashback
import app.content.Banner as PromoBannerData
import eventdetail.components.CashbackBanner
import eventdetail.components.CashbackSplitBanner
import eventdetail.components.AuthenticateBanner
import eventdetail.components.PromoBanner
import eventdetail.components.PushkinBanner

@Composable
fun BannersBlock(
    cashback: Cashback?,
    displayedCashback: Cashback?,
    isCashbackSplit: Boolean,
    onCashbackClick: (String, Cashback) -> Unit,
    onCashbackShown: (Cashback) -> Unit,
    showPushkin: Boolean,
    isCashbackAuthorized: Boolean,
    onPushkinClick: () -> Unit,
    onPushkinBannerShown: () -> Unit,
    onAuthClicked: () -> Unit,
    promoBanner: PromoBannerData?,
    onPromoBannerClick: (String) -> Unit,
    onPromoBannerShown: (String) -> Unit
) {
    // Remembered so the row keeps its scroll offset across recompositions.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .background(GranatTheme.colors.surface)
            .fillMaxWidth()
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Header()
        Spacer(modifier = Modifier.height(12.dp))
        // Padding comes after horizontalScroll, so the 20dp inset is part of the scrolled content
        // and moves with the first and last banners.
        Row(
            modifier = Modifier.horizontalScroll(scrollState).padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Picks one cashback banner. In split mode it shows the split banner when both values
            // are set, the single banner when only cashback is set, and nothing otherwise. Outside
            // split mode it shows the authentication banner whenever displayedCashback is set. For
            // example, isCashbackSplit=false with cashback set and displayedCashback null renders
            // nothing here.
            if (isCashbackSplit) {
                if (cashback != null && displayedCashback != null) {
                    CashbackSplitBanner(cashback, displayedCashback, onCashbackClick, onCashbackShown)
                } else if (cashback != null) {
                    // When the link is null the click lambda returns early, so onCashbackClick
                    // never receives a missing link.
                    CashbackBanner(
                        cashback = cashback,
                        isAuthorized = isCashbackAuthorized,
                        onClick = { onCashbackClick(cashback.link ?: return@CashbackBanner, cashback) },
                        onShown = onCashbackShown
                    )
                }
            } else if (displayedCashback != null) {
                AuthenticateBanner(displayedCashback, onAuthClicked)
            }
            // Shown independently of the cashback choice, after it in the same row.
            if (showPushkin) {
                PushkinBanner(onBannerClick = onPushkinClick, onPushkinShown = onPushkinBannerShown)
            }
        }
        // Only a non-null promoBanner adds the 12dp gap and this banner, which sit below the row
        // and outside its scroll.
        promoBanner?.let {
            Spacer(modifier = Modifier.height(12.dp))
            // The shown callback reaches onPromoBannerShown only through a null check.
            PromoBanner(
                modifier = Modifier.padding(horizontal = 20.dp),
                promoBanner = it, onPromoShown = { it?.let(onPromoBannerShown) }, onBannerClick = onPromoBannerClick
            )
        }
    }
}

@Composable
private fun Header() {
    Text(
        modifier = Modifier.padding(horizontal = 20.dp),
        text = "Особенности события",
        color = GranatTheme.colors.textPrimary,
        style = GranatTheme.typography.headline.regular
    )
}
