/*
 * Turns the feed event feature's outputs into analytics, and only the WebEventOutput case sends
 * anything. Pay, purchase-success and iframe-show events each record one in-app tracker event. Pay
 * events and favorites changes are also reported through the profile reporter. Every other output,
 * and a web event of a type not listed, is passed over with nothing recorded.
 */
package feedevent

import analytics.ProfileReporter
import analytics2.ScreenRoute
import analytics3.TicketlandPayEvent
import analytics3.TicketlandPurchaseSuccessEvent
import analytics3.TicketlandShowEvent
import app.events2.ScreenEvent2
import app.events2.UrlEvent
import app.webevent.BuyTicketsWebEvent
import app.webevent.FavoritesStatusChangedWebEvent
import app.webevent.PayWebEvent
import app.webevent.ShowIframeWebEvent
import tracking.InAppEventsTracker
import kotlinx.coroutines.flow.FlowCollector

internal class FeedEventAnalyticsConsumer(
    private val inAppEventsTracker: InAppEventsTracker,
    private val analyticsTracker: ProfileReporter
) : FlowCollector<FeedEventFeature.Output> {

    override suspend fun emit(value: FeedEventFeature.Output) {
        when (value) {
            // These null branches only match the output; no tracker is called for them.
            FeedEventFeature.Output.OpenTickets -> null
            FeedEventFeature.Output.ShowError -> null
            FeedEventFeature.Output.NoAction -> null
            FeedEventFeature.Output.Dismissed -> null
            is FeedEventFeature.Output.DialPhone -> null
            FeedEventFeature.Output.Hide -> null
            FeedEventFeature.Output.Refresh -> null
            is FeedEventFeature.Output.OpenLink -> null
            FeedEventFeature.Output.Continue -> null
            FeedEventFeature.Output.ShowAuth -> null
            FeedEventFeature.Output.ShowPremium -> null
            is FeedEventFeature.Output.WebEventOutput -> {
                val webEvent = value.webEvent
                // The page url comes from the wrapping output, while every other reported value
                // comes from the web event itself.
                when (webEvent) {
                    is PayWebEvent -> {
                        // A pay event first sends a UrlEvent built from the page url and the
                        // event's value, context and content, and then records the pay event in
                        // the in-app tracker.
                        analyticsTracker.reportEvent(
                            UrlEvent(
                                value.url,
                                webEvent.eventValue,
                                webEvent.eventContext,
                                webEvent.eventContent
                            )
                        )

                        inAppEventsTracker.track(TicketlandPayEvent.INSTANCE)
                    }

                    is BuyTicketsWebEvent -> {
                        inAppEventsTracker.track(TicketlandPurchaseSuccessEvent.INSTANCE)
                    }

                    // This branch matches by equality with the value named ShowIframeWebEvent, not
                    // by type as the other branches do.
                    ShowIframeWebEvent -> {
                        inAppEventsTracker.track(TicketlandShowEvent.INSTANCE)
                    }

                    is FavoritesStatusChangedWebEvent -> {
                        // A favorites change is reported with the announcement title and id on the
                        // default product-card route. The three remaining positional arguments are
                        // null.
                        analyticsTracker.reportEvent(
                            ScreenEvent2(
                                eventName = webEvent.announcementTitle,
                                productId = webEvent.announcementId.value,
                                screenName = ScreenRoute.ProductCardDefaultRoute,
                                null,
                                null,
                                null
                            )
                        )

                    }
                }
            }
        }
    }
}
