/*
 * Carries out entity-code navigation on three routers. Each navigation replaces the root with
 * BottomNavTab, the bottom router then selects a tab, and the tab router builds the screens inside
 * that tab. The venue case first makes its own blocking profile fetch before choosing a
 * destination. When that fetch yields nothing, it falls back to the feed tab.
 */
package navigation.entitycode

import analytics.DebugLogger
import analytics.ProfileReporter
import auth.AuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.bottomnav.MoreTab
import app.bottomnav.OnlineTab
import app.content.ContentRef
import app.data.api.CustomerDataRepository
import app.deeplink.AppLink3
import app.deeplink.ApplyDlcLink
import app.deeplink.DeeplinkDeferrer
import tracking.InAppEventsTracker
import app.data.api.LibraryApi
import android.os.Handler
import android.os.Looper
import customerevent.CustomerEventDestination
import dlc2.DlcScreenKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import navigation.NavRouter
import services.EventsTab
import venue.VenueScreen

class RootEntityCodeCoordinator(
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
) : EntityCodeDeeplinkCoordinator(authService, deeplinkDeferrer, eventsRepo, analyticsService, analyticsTracker, inAppEventsTracker) {

    override fun openMainScreen() {
        rootRouter.replaceRoot(BottomNavTab)
        bottomRouter.backToScreen(FeedTab)
        // The same switch to FeedTab is posted again to run 300 ms later on the main looper, so it
        // runs on the main thread whichever thread called this method.
        Handler(Looper.getMainLooper()).postDelayed(
            { bottomRouter.backToScreen(FeedTab) }, 300
        )
    }

    override fun navigateSpecialOffer(customerOffer: ContentRef.CustomerEvent, deeplink: AppLink3) {
        rootRouter.replaceRoot(BottomNavTab)
        bottomRouter.backToScreen(MoreTab(true))
        // The destination is built from the event id and the original link. It is then opened as a
        // three-step chain: MoreTab, then EventsTab, then the destination.
        val dest = CustomerEventDestination.FACTORY.create(customerOffer.customerEventId, deeplink)
        tabRouter.openChain(app.more.MoreTab, EventsTab, dest)
    }

    override fun navigateOfferById(dlcOffer: ContentRef.Dlc, deeplink: AppLink3) {
        rootRouter.replaceRoot(BottomNavTab)
        bottomRouter.backToScreen(OnlineTab)
        // backTo(null) is called on the tab router before the DLC screen is pushed. The part
        // argument comes only from an ApplyDlcLink and is null for other link types.
        tabRouter.backTo(null)
        tabRouter.navigateTo(
            DlcScreenKey.fromId(
                dlcOffer.dlcId,
                (deeplink as? ApplyDlcLink)?.part,
            ),
        )
    }

    override fun navigateVenue(venueOffer: ContentRef.Venue, deeplink: AppLink3) {
        // Blocks the calling thread while the profile is fetched on IO; any exception is logged
        // and becomes null.
        val authUserOffer = runBlocking {
            withContext(Dispatchers.IO) {
                runCatching { venueRepo.getProfile(venueOffer.venueId) }
                    .onFailure { analyticsService.logError(it) }
                    .getOrNull()
            }
        }

        rootRouter.replaceRoot(BottomNavTab)
        // With a profile, the More tab is selected and the venue screen is opened with that
        // profile. Without one, the user lands on FeedTab and no venue screen is shown.
        if (authUserOffer != null) {
            bottomRouter.backToScreen(MoreTab(true))
            tabRouter.navigateTo(VenueScreen(authUserOffer, deeplink))
        } else
            bottomRouter.backToScreen(FeedTab)
    }
}
