/*
 * Translates feed navigation actions into calls on three routers: rootRouter for full-screen
 * pickers, external links and dialogs, tabRouter for screens inside the current tab, and
 * bottomRouter for the bottom-navigation back stack. handleEvent rejects any NavEvent that is not
 * a NavigationAction by returning false, and claims every NavigationAction by returning true. The
 * DLC, customer-event and venue actions take two steps: they first move the bottom back stack,
 * then open the target on tabRouter 300 ms later from a coroutine in coroutineScope.
 */
package feed2

import app.bottomnav.MoreTab
import app.bottomnav.OnlineTab
import app.deeplink.AnnouncementLink
import app.deeplink.BankLink
import app.deeplink.CashbackLink
import app.deeplink.FeedLink
import app.deeplink.GiftCardLink
import app.deeplink.LoginUrl
import app.deeplink.MainSiteUrl as OperatorUrl
import app.deeplink.PaymentUrl
import app.deeplink.PdfUrl
import app.deeplink.PhoneNumber
import app.deeplink.PlayStoreLink
import app.deeplink.PremiumUrl
import app.deeplink.SupportUrl
import app.deeplink.TicketlandUrl
import app.deeplink.UrlLink
import app.di2.WebDetailScreen
import app.di6.SelectorScreen
import app.navigation.intent.AppUriIntent
import customerevent.CustomerEventDestination
import contentrating.ReviewDialogProvider
import settings.AppConfig
import dlc2.DlcScreenKey
import eventdetail.EventDetailKey
import feedevent.FeedEventScreen
import feeddetail.FeedDetailScreen
import feedsearch.SearchResultScreen
import feedsearch2.FeedSearchScreen
import filter2.FilterFragmentProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator
import poll.PollScreen
import venue.VenueScreen

internal class FeedCoordinator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val coroutineScope: CoroutineScope,
    private val appConfig: AppConfig
) : Navigator() {

    /**
     * The result only reports whether the event was a NavigationAction. It is true even when
     * nothing opens, such as a collection reference with no id and no alias, or an announcement,
     * PDF or phone link.
     */
    override fun handleEvent(event: NavEvent): Boolean {
        if (event !is NavigationAction) return false
        when (event) {
            is NavigationAction.OpenFilter -> rootRouter.navigate(FilterFragmentProvider())

            // Filter, search, city selector and store rating go through rootRouter, while content
            // screens stay on tabRouter.
            NavigationAction.OpenSearch -> rootRouter.navigate(FeedSearchScreen())

            is NavigationAction.OpenCollection -> tabRouter.navigate(FeedDetailScreen(event.eventsCollection))

            is NavigationAction.OpenSearchWithCompositeFilter -> {
                // The composite filter and its flattened filter list are passed together, so the
                // result screen receives both forms.
                tabRouter.navigate(
                    SearchResultScreen(
                        filterData = event.compositeFilter,
                        filters = event.filters
                    )
                )
            }

            is NavigationAction.OpenSearchWithFilters ->
                tabRouter.navigate(
                    SearchResultScreen(
                        filters = event.filters,
                        showResults = true
                    )
                )

            is NavigationAction.OpenCollectionRef -> {
                // With both values null no screen opens. With only an alias, the screen gets a
                // null eventId and the alias as title.
                if (event.id != null || event.alias != null) {
                    tabRouter.navigate(EventDetailKey(eventId = event.id, title = event.alias))
                }
            }

            is NavigationAction.OpenCitySelector -> {
                // The city selector always opens with a null first argument and fromStart set to
                // true.
                rootRouter.navigate(SelectorScreen(null, fromStart = true))
            }

            NavigationAction.ShowAppStoreRating -> {
                // The store address comes from AppConfig rather than from the event.
                rootRouter.navigate(AppUriIntent(appUri = appConfig.playStoreUrl))
            }

            is NavigationAction.ShowContentRating -> rootRouter.openDialogScreen(
                ReviewDialogProvider(
                    reviewContent = event.reviewContent
                )
            )

            is NavigationAction.ShowEventPurchase -> rootRouter.openDialogScreen(PollScreen(url = event.url))

            is NavigationAction.ShowUrl ->
                when (event.weblink) {
                    is LoginUrl, is BankLink, is PlayStoreLink, is CashbackLink,
                    is GiftCardLink, is FeedLink, is PaymentUrl, is PremiumUrl, is SupportUrl,
                    is OperatorUrl, is TicketlandUrl, is UrlLink -> {
                        // The web screen receives the link's toString() as its URL, so each listed
                        // link type must render a usable address there. The three types in the
                        // next branch are ignored.
                        tabRouter.navigate(WebDetailScreen(url = event.weblink.toString()))
                    }

                    is AnnouncementLink, is PdfUrl, is PhoneNumber -> Unit
                }

            is NavigationAction.ShowTnpsPoll -> tabRouter.navigate(
                FeedEventScreen(eventId = event.url, mtsBankOnly = true)
            )

            is NavigationAction.ShowDlc -> {
                // Both steps happen in order, but the second is launched and delayed, so
                // handleEvent returns before the tab opens. If coroutineScope is cancelled within
                // the 300 ms, only the back navigation takes effect.
                bottomRouter.backToScreen(OnlineTab)
                coroutineScope.launch {
                    delay(timeMillis = 300)
                    tabRouter.openTab(MoreTab(), DlcScreenKey.fromDlc(event.dlc))
                }
            }

            is NavigationAction.ShowCustomerEvent -> {
                // Unlike DLC and venue, this returns to MoreTab itself and then uses navigate
                // rather than openTab.
                bottomRouter.backToScreen(MoreTab())
                coroutineScope.launch {
                    delay(timeMillis = 300)

                    tabRouter.navigate(CustomerEventDestination.fromCustomerEvent(event.customerEvent))
                }
            }

            is NavigationAction.ShowVenue -> {
                bottomRouter.backToScreen(OnlineTab)
                coroutineScope.launch {
                    delay(timeMillis = 300)

                    tabRouter.openTab(MoreTab(), VenueScreen(event.venue))
                }
            }
        }
        // Reached for every NavigationAction branch.
        return true
    }

    companion object
}
