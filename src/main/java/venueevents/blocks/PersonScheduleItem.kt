/*
 * Renders one person's schedule entry as a vertical card with a badge row, the event title, a
 * "region, venue" line and a full-width buy button. The badge row draws on the item's cashback,
 * promotion and presale text. Whether the event status is SoonSale sets both the button's label
 * and its enabled state. For any other status, the label shows the price and a click passes the
 * item's payment link to onBuyClick.
 */
package venueevents.blocks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.core.common.ScheduleItem
import app.badge2.DesignSystemTheme as GranatTheme
import app.ui.venueschedule.BadgePanel
import app.content.EventStatus
import design.enums.ButtonSize
import design.enums.ButtonTypeState
import app.badge2.Button

@Composable
fun PersonScheduleItem(
    schedule: ScheduleItem.PersonSchedule,
    modifier: Modifier = Modifier,
    onBuyClick: (link: String) -> Unit,
) {
    Column(modifier = modifier) {
        // The presale text is read through a safe call, so a null promotions value passes null
        // here instead of throwing.
        BadgePanel(
            modifier = Modifier.padding(bottom = 8.dp),
            cashback = schedule.cashback,
            promotion = schedule.promotion,
            presale = schedule.promotions?.text,
        )
        // The title and location lines each allow up to two lines and end with an ellipsis beyond
        // that.
        Text(
            text = schedule.eventTitle,
            modifier = Modifier.fillMaxWidth(),
            color = GranatTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = GranatTheme.typography.body.regular,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            text = "${schedule.regionTitle}, ${schedule.venueTitle}",
            modifier = Modifier.fillMaxWidth(),
            color = GranatTheme.colors.textTertiary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = GranatTheme.typography.caption.medium,
        )
        Spacer(Modifier.height(12.dp))
        // Example: a price of 1500 with any status other than SoonSale gives "От 1500 ₽". SoonSale
        // gives the fixed coming-soon label, and the button is disabled.
        val price = if (schedule.eventStatus != EventStatus.SoonSale)
            "От ${schedule.price} ₽" else "Скоро в продаже"

        Button(
            text = price,
            enabled = schedule.eventStatus != EventStatus.SoonSale,
            size = ButtonSize.SMALL,
            type = ButtonTypeState.PRIMARY,
            modifier = Modifier
                .fillMaxWidth()
                .height(ButtonSize.SMALL.height),
            onClick = remember(schedule, onBuyClick) {
                {
                    // run hands the link itself to onBuyClick as its argument, and a null link
                    // makes the click do nothing.
                    schedule.linkToPay?.run(onBuyClick)
                }
            },
        )
    }
}
