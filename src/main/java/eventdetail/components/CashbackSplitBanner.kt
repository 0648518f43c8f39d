/*
 * Lays out two cashback banner items in a fixed 278 by 96 dp rounded box, with the active cashback
 * at the start edge and the display cashback at the end edge. Each item's click reports a label
 * and that item's own cashback. Both items pass onCashbackShown through unchanged.
 */
package eventdetail.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.content.Cashback

@Composable
fun CashbackSplitBanner(
    activeCashback: Cashback,
    displayCashback: Cashback,
    onClick: (String, Cashback) -> Unit,
    onCashbackShown: (Cashback) -> Unit,
) {
    Box(
        modifier =
            Modifier
                .size(width = 278.dp, height = 96.dp)
                .clip(RoundedCornerShape(20.dp)),
    ) {
        CashbackBannerItem(
            Modifier
                .width(156.dp)
                .align(Alignment.CenterStart),
            activeCashback,
            false,
            {
                (activeCashback.label() ?: displayCashback.label())?.let {
                    // Uses this item's label and falls back to the other cashback's label; when
                    // both are null, the click is dropped.
                    onClick(it, activeCashback)
                }
            },
            onCashbackShown,
        )
        // This item is drawn after the first one, so it lies on top wherever the two overlap.
        CashbackBannerItem(
            Modifier
                .align(Alignment.CenterEnd),
            displayCashback,
            true,
            {
                (displayCashback.label() ?: activeCashback.label())?.let {
                    onClick(it, displayCashback)
                }
            },
            onCashbackShown,
        )
    }
}
