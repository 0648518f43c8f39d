/*
 * Builds a schedule card for one venue event: a wrapping row of badges, the event title, and a buy
 * button. VenueScheduleItem feeds the schedule's cashback, promotion and promotions text into
 * BadgePanel, which hands each value to BadgeFactory. The event status decides whether the button
 * is enabled and what it says. A tap passes the payment link out through onBuyClick.
 */
package app.ui.venueschedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.badge.BadgeFactory
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import app.content.EventStatus
import app.core.common.ScheduleItem
import design.enums.ButtonSize
import design.enums.ButtonTypeState

/**
 * Lays out the cashback, presale and promotion badges in that order in a FlowRow. The row wraps
 * onto new lines with 8dp gaps both ways, and the nullable values pass unchanged to BadgeFactory.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BadgePanel(
    modifier: Modifier = Modifier,
    cashback: Int?,
    promotion: String?,
    presale: String?
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        BadgeFactory.CashbackBadge(cashback)
        BadgeFactory.PresaleBadge(presale)
        BadgeFactory.PromotionBadge(promotion)
    }
}

@Composable
fun VenueScheduleItem(
    schedule: ScheduleItem.VenueSchedule,
    modifier: Modifier = Modifier,
    onBuyClick: (url: String) -> Unit
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BadgePanel(
            modifier = Modifier.padding(bottom = 8.dp),
            cashback = schedule.cashback,
            promotion = schedule.promotion,
            presale = schedule.promotions?.text
        )

        Text(
            text = schedule.eventTitle,
            modifier = Modifier.fillMaxWidth(),
            color = GranatTheme.colors.primaryText,
            style = GranatTheme.typography.body.regular,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )

        Spacer(modifier = Modifier.height(12.dp))

        // Only the SoonSale status disables the button and replaces the "from N roubles" price
        // label with a fixed coming-soon label; every other status shows the price.
        val isButtonEnabled = schedule.eventStatus != EventStatus.SoonSale
        val buttonText = if (isButtonEnabled) {
            "От ${schedule.price} ₽"
        } else {
            "Скоро в продаже"
        }

        Button(
            text = buttonText,
            onClick = {
                schedule.linkToPay?.let(onBuyClick)
            },
            size = ButtonSize.SMALL,
            type = ButtonTypeState.PRIMARY,
            modifier = Modifier
                .fillMaxWidth()
                .height(ButtonSize.SMALL.height),
            enabled = isButtonEnabled
        )
    }
}
