/*
 * Renders an order's detail screen in Compose from a single immutable state object. The state
 * object is called as a composable, with an Actions implementation that receives every user event.
 * A fixed title bar sits above a vertically scrolling column of sections: event body, share
 * button, tickets, venue, support, similar events and a bottom spacer. Flags on the state decide
 * which sections appear, so callers change the screen by copying the state with new values rather
 * than calling into the UI.
 */
package order.render

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.badge2.DesignSystemTheme as GranatTheme
import app.content.CustomerTicket
import app.content.Event
import app.order.components.Divider
import app.order.components.EventBody
import app.order.components.OrderTitle
import app.order.components.ShareButton
import app.order.components.Support
import app.order.components.Tickets
import app.order.components.Venue
import app.similarevents.EventDetailSource
import app.similarevents.SimilarEventsContent
import app.order.components.SimilarEventsContent
import order.ui.OperationStatus
import java.time.ZonedDateTime

/**
 * Every property has a default, so a bare OrderRender() is valid. The eventDate default is the
 * current time, taken whenever an instance is built without a date. Most text fields default to ""
 * rather than null; imageUrl and recomendation stay nullable.
 */
data class OrderRender(
    val orderNumber: String = "",
    val imageUrl: String? = null,
    val eventName: String = "",
    val shouldShowVenue: Boolean = false,
    val venueImageUrl: String = "",
    val venueTitle: String = "",
    val venueAddress: String = "",
    val shouldShowMapButtons: Boolean = false,
    val eventDate: ZonedDateTime = ZonedDateTime.now(),
    val ticketsCount: Int = 0,
    val tickets: List<CustomerTicket> = listOf(),
    val shouldShowAllTickets: Boolean = true,
    val isTicketActive: Boolean = true,
    val paid: Double = 0.0,
    val cashbackReturnAmount: Double = 0.0,
    val canShareEvent: Boolean = false,
    val canShowMore: Boolean = false,
    val shouldShowCashback: Boolean = false,
    val refundStatus: OperationStatus? = null,
    val isArchived: Boolean = false,
    val isCanceled: Boolean = false,
    val isMoved: Boolean = false,
    val isSimilarEventsEnabled: Boolean = false,
    val recomendation: EventDetailSource? = null
) {
    // Обработчики действий экрана заказа
    interface Actions {
        /**
         * Callbacks carry no return values; the composable forwards each click to exactly one of
         * these methods.
         */
        fun onMoreDetailsVenueClicked()
        fun onCopyVenue()
        fun onEventClick()
        fun onCopy()
        fun onAllTicketsClick()
        /**
         * eventDetailSourceName is the recommendation section from recomendation, and position
         * comes from SimilarEventsContent.
         */
        fun onEventItemClick(eventDetailSourceName: String?, position: Int, event: Event)
        fun onClickMap()
        fun onCanceledMoreClicked()
        fun onShare()
        fun onClickParking()
        fun onSupportClick()
        /**
         * Reported from a LaunchedEffect keyed on the section, not from a click.
         */
        fun onRecommendationsShown(eventDetailSourceName: String?)
        fun onMovedMoreClicked()
        fun onTicketClick(ticket: CustomerTicket)
        fun onClickEating()
        fun onBack()
        fun onEventItemSecondClick(eventDetailSourceName: String?, position: Int, it: Event)
        fun onShareTicket(it: CustomerTicket)
        fun onEventItemThirdClick(eventDetailSourceName: String?, position: Int, it: Event)
    }

    /**
     * As an operator, invoke lets callers write state(actions) inside composition. The layout is
     * recomputed from the current property values on every recomposition.
     */
    @Composable
    operator fun invoke(actions: Actions) {
        val colors = GranatTheme.colors
        // The theme's own dark flag drives the scroll background and the visibility of the first
        // two dividers.
        val isSurfaceDarkTheme = colors.isDark
        Column(
            modifier = Modifier.fillMaxSize().background(GranatTheme.colors.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Placed outside the scrolling column, so the title and its back and copy actions stay
            // fixed while the body scrolls.
            OrderTitle(
                title = orderNumber,
                onBack = { actions.onBack() },
                onCopy = { actions.onCopy() }
            )
            // Uses surface in dark mode and surfaceVariant in light mode, which sets the sections
            // apart from the outer column's surface background.
            Column(
                modifier = Modifier
                    .fillMaxSize().verticalScroll(rememberScrollState())
                    .background(if (isSurfaceDarkTheme) GranatTheme.colors.surface else GranatTheme.colors.surfaceVariant),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                EventBody(
                    modifier = Modifier.fillMaxWidth(),
                    imageUrl = imageUrl,
                    eventName = eventName,
                    eventDate = eventDate,
                    venueTitle = venueTitle,
                    canShowMore = canShowMore,
                    isArchived = isArchived,
                    isCanceled = isCanceled,
                    isMoved = isMoved,
                    onCanceledMoreClicked = { actions.onCanceledMoreClicked() },
                    onMovedMoreClicked = { actions.onMovedMoreClicked() },
                    onEventClick = { actions.onEventClick() }
                )
                if (canShareEvent) {
                    // This divider is drawn only in dark theme; in light theme it is kept but
                    // invisible.
                    Divider(visible = isSurfaceDarkTheme)
                    ShareButton(onShare = { actions.onShare() })
                }
                if (tickets.isNotEmpty()) {
                    // Visible only in dark theme with no share button shown. For example, with
                    // dark theme and canShareEvent true, the divider is hidden.
                    Divider(visible = isSurfaceDarkTheme && !canShareEvent)
                    // count comes from ticketsCount, not from tickets.size, so the two can differ.
                    // The cashback amount is passed as total and shouldShowCashback as isPaid.
                    Tickets(
                        tickets = tickets,
                        count = ticketsCount,
                        paid = paid,
                        total = cashbackReturnAmount,
                        isPaid = shouldShowCashback,
                        refundStatus = refundStatus,
                        isClickable = isTicketActive,
                        showAllButton = shouldShowAllTickets,
                        onAllTicketsClick = { actions.onAllTicketsClick() },
                        onTicketClick = { actions.onTicketClick(it) },
                        onShareTicket = { actions.onShareTicket(it) }
                    )
                }
                // Archived orders never show the venue, even when shouldShowVenue is true.
                if (shouldShowVenue && !isArchived) {
                    Divider()
                    Venue(
                        imageUrl = venueImageUrl,
                        venueName = venueTitle,
                        venueAddress = venueAddress,
                        showMapPin = shouldShowMapButtons,
                        onCopyVenue = { actions.onCopyVenue() },
                        onClickMap = { actions.onClickMap() },
                        onClickParking = { actions.onClickParking() },
                        onClickEating = { actions.onClickEating() },
                        onMoreDetailsVenueClick = { actions.onMoreDetailsVenueClicked() }
                    )
                }
                // The support entry is dropped for archived orders.
                if (!isArchived) {
                    Divider()
                    Support(onClick = { actions.onSupportClick() })
                }

                // A local copy, so the null check and the click lambdas below all read the same
                // reference.
                val source = recomendation
                // A canceled event never shows recommendations, whatever the feature flag says.
                val isRecommendationsEnabled = isSimilarEventsEnabled && !isCanceled
                if (isRecommendationsEnabled) {
                    // Блок похожих событий показывается только при наличии более четырёх событий
                    if (source != null && source.events.size > 4) {
                        // This runs once each time the block enters composition, not on every
                        // recomposition while it stays visible.
                        LaunchedEffect(source.section) {
                            // Because the effect is keyed on source.section, it fires again when
                            // the section value changes. The section may be null, and it is passed
                            // through unchanged.
                            actions.onRecommendationsShown(source.section)
                        }
                        Divider()
                        // Each lambda adds source.section to the position and event it receives
                        // before calling the matching action.
                        SimilarEventsContent(
                            modifier = Modifier.fillMaxWidth(),
                            events = source.events,
                            onEventItemClick = { position, event ->
                                actions.onEventItemClick(source.section, position, event)
                            },
                            onEventItemSecondClick = { position, it ->
                                actions.onEventItemSecondClick(source.section, position, it)
                            },
                            onEventItemThirdClick = { position, it ->
                                actions.onEventItemThirdClick(source.section, position, it)
                            }
                        )
                    }
                }
                // The closing 20 dp strip reads isSystemInDarkTheme() rather than colors.isDark,
                // so its color follows the device setting even if the theme's flag differs.
                Spacer(
                    modifier = Modifier.fillMaxWidth().height(20.dp)
                        .background(if (isSystemInDarkTheme()) GranatTheme.colors.surfaceAlt else GranatTheme.colors.surface)
                )
            }
        }

    }
}
