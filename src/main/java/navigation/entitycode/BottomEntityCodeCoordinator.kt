/*
 * Routes entity-code deeplinks to screens inside the bottom navigation through three routers: the
 * root router, the bottom-tab router and the router of the current tab. Each navigate method
 * resets the root to BottomNavTab, moves the bottom router back to a tab and then hands the target
 * to the tab router. The venue path first loads the profile and navigates only when that load
 * succeeds.
 */
package navigation.entitycode

import analytics.DebugLogger
import analytics.ProfileReporter
import app.bottomnav.BottomNavTab
import app.bottomnav.MoreTab
import app.bottomnav.OnlineTab
import app.more.MoreTab as MoreScreen
import app.content.ContentRef
import app.content.Venue
import app.data.api.CustomerDataRepository
import app.data.api.LibraryApi
import app.deeplink.ApplyDlcLink
import app.deeplink.AppLink3
import app.deeplink.DeeplinkDeferrer
import app.dlcs.VenueDlcRoute
import auth.AuthService
import customerevent.CustomerEventDestination
import dlc2.DlcScreenKey
import tracking.InAppEventsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import navigation.NavRouter
import services.EventsTab
import venue.VenueScreen

class BottomEntityCodeCoordinator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val venueRepo: LibraryApi,
    authService: AuthService,
    deeplinkDeferrer: DeeplinkDeferrer,
    eventsRepo: CustomerDataRepository,
    analyticsService: DebugLogger,
    analyticsTracker: ProfileReporter,
    inAppEventsTracker: InAppEventsTracker,
) : EntityCodeDeeplinkCoordinator(
        authService,
        deeplinkDeferrer,
        eventsRepo,
        analyticsService,
        analyticsTracker,
        inAppEventsTracker,
    ) {
    override fun openMainScreen() {
    }

    override fun navigateSpecialOffer(
        specialOffer: ContentRef.CustomerEvent,
        deeplink: AppLink3,
    ) {
        // Resetting the root first makes the bottom navigation the root screen, so the later tab
        // and screen steps run inside it and not over whatever was open.
        rootRouter.replaceRoot(BottomNavTab)
        bottomRouter.backToScreen(MoreTab(true))
        // The destination carries both the customer event id and the original deeplink.
        val destination = CustomerEventDestination.FACTORY.create(specialOffer.customerEventId, deeplink)
        tabRouter.f(MoreScreen, EventsTab, destination)
    }

    override fun navigateOfferById(
        specialOffer: ContentRef.Dlc,
        deeplink: AppLink3,
    ) {
        rootRouter.replaceRoot(BottomNavTab)
        bottomRouter.backToScreen(OnlineTab)
        val dlcRoute = VenueDlcRoute()
        // The screen key gets the link's part only when the deeplink is an ApplyDlcLink; for any
        // other link the part is null.
        tabRouter.f(dlcRoute, DlcScreenKey.fromId(specialOffer.dlcId, (deeplink as? ApplyDlcLink)?.part))
    }

    override fun navigateVenue(
        specialOffer: ContentRef.Venue,
        deeplink: AppLink3,
    ) {
        // The calling thread blocks until the profile load on the IO dispatcher finishes. Any
        // exception from getProfile is logged and becomes null, so a failed load and a missing
        // venue are handled the same way.
        val found: Venue? =
            runBlocking {
                withContext(Dispatchers.IO) {
                    val result = runCatching { venueRepo.getProfile(specialOffer.venueId) }
                    result.exceptionOrNull()?.let { error ->
                        analyticsService.logError(error)
                    }
                    result.getOrNull()
                }
            }
        // Returning here leaves all three routers untouched, so a failed lookup keeps the user on
        // the current screen.
        if (found == null) return

        rootRouter.replaceRoot(BottomNavTab)
        bottomRouter.backToScreen(MoreTab(true))
        tabRouter.navigateTo(VenueScreen(found, deeplink))
    }
}
