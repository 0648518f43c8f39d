/*
 * Builds the content of one scheduled event session: an optional row of badges, the start time,
 * the venue and a buy button. EventScheduleItem places BadgePanel on top, then the texts, then the
 * button, and the button's label and enabled state both follow from the event status. Tapping the
 * button hands the session's payment link to the caller through onBuyClick, so the composable
 * itself performs no navigation.
 */
package ui.eventschedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge.BadgeFactory
import app.badge2.Button
import app.badge2.DesignSystemTheme as GranatTheme
import app.core.common.ScheduleItem
import app.content.EventStatus
import design.enums.ButtonSize
import design.enums.ButtonTypeState

/**
 * Puts the presale badge before the promotion badge, 8 dp apart, and wraps to a new line when they
 * do not fit. Either text may be null and is passed on to BadgeFactory unchanged.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BadgePanel(
    modifier: Modifier = Modifier,
    promotion: String?,
    presale: String?,
) {
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        BadgeFactory.PresaleBadge(text = presale)
        BadgeFactory.PromotionBadge(text = promotion)
    }
}

@Composable
fun EventScheduleItem(
    modifier: Modifier = Modifier,
    schedule: ScheduleItem.EventSchedule,
    onBuyClick: (String) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The presale text comes from promotions?.label(), so it is null whenever promotions is
        // null, while the promotion badge gets the raw promotion string.
        BadgePanel(
            modifier = Modifier.padding(bottom = 6.dp),
            promotion = schedule.promotion,
            presale = schedule.promotions?.label()
        )
        Text(
            text = schedule.time,
            style = GranatTheme.typography.time.let { style ->
                style.textStyle()
            },
            color = GranatTheme.colors.primaryText,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The venue may wrap onto two lines before an ellipsis cuts it, unlike the single-line
        // time above.
        Text(
            text = schedule.venueTitle,
            style = GranatTheme.typography.venue.let { style ->
                style.textStyle()
            },
            color = GranatTheme.colors.secondaryText,
            modifier = Modifier.fillMaxWidth(),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(Modifier.height(12.dp))
        // Only SoonSale counts as inactive, so every other status shows a price and an enabled
        // button.
        val isInactive = schedule.eventStatus == EventStatus.SoonSale

        // The price is interpolated as it is, so a price of 1500 shows as От 1500 ₽.
        val buttonText = if (isInactive) "Скоро в продаже"
        else "От ${schedule.price} ₽"

        // The click forwards linkToPay only when it is non-null, so a session without a link
        // ignores taps even while the button is enabled.
        Button(
            text = buttonText,
            onClick = { schedule.linkToPay?.let { link -> onBuyClick(link) } },
            size = ButtonSize.SMALL,
            type = ButtonTypeState.PRIMARY,
            modifier = Modifier
                .fillMaxWidth()
                .height(ButtonSize.SMALL.height),
            enabled = !isInactive
        )
    }
}
