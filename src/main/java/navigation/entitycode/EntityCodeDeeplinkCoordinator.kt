/*
 * Turns three kinds of code-bearing deep links into navigation. An event is claimed only if it is
 * an ApplyDlcLink, ApplyCodeLink or ApplyCodeLink2. While the user is not authorized the link is
 * deferred; otherwise its code is resolved to a ContentRef and passed to one of the abstract
 * navigate methods that a subclass implements. The code lookup and its analytics run synchronously
 * on the calling thread.
 */
package navigation.entitycode

import analytics.DebugLogger
import analytics.ProfileReporter
import analytics3.EnterCodeEvent
import auth.AuthService
import app.content.ContentRef
import app.data.api.CustomerDataRepository
import app.deeplink.AppLink2
import app.deeplink.AppLink3
import app.deeplink.ApplyCodeLink
import app.deeplink.ApplyCodeLink2
import app.deeplink.ApplyDlcLink
import app.deeplink.DeeplinkDeferrer
import app.events2.SendEventCodeEvent
import tracking.InAppEventsTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import navigation.NavEvent
import navigation.Navigator

sealed class EntityCodeDeeplinkCoordinator(
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer,
    protected val eventsRepo: CustomerDataRepository,
    protected val analyticsService: DebugLogger,
    private val analyticsTracker: ProfileReporter,
    private val inAppEventsTracker: InAppEventsTracker,
) : Navigator() {
    /**
     * Returns true when the event is consumed, which includes the deferred case. Returns false for
     * other event types or when the code resolves to nothing, leaving the event to other
     * navigators.
     */
    override fun handleEvent(event: NavEvent): Boolean {
        if (!isSpecialOfferDeeplink(event) && !isEntityCodeDeeplink(event) && !isVenueDeeplink(event))
            return false

        // An unauthorized user gets the link stored by the deferrer and is sent to the main
        // screen, with no code lookup and no analytics.
        if (!authService.isAuthorized()) {
            deeplinkDeferrer.defer(event as AppLink2)
            openMainScreen()
        } else
            // Each of the three links carries its code.
            when (val entityContent = getSpecialOffer((event as? ApplyDlcLink)?.code ?: (event as? ApplyCodeLink)?.code ?: (event as ApplyCodeLink2).code)) {
                is ContentRef.CustomerEvent -> navigateSpecialOffer(entityContent, event as AppLink3)
                is ContentRef.Dlc -> navigateOfferById(entityContent, event as AppLink3)
                is ContentRef.Venue -> navigateVenue(entityContent, event as AppLink3)
                // A failed or empty lookup reports the event as not handled, and no screen change
                // happens here.
                null -> return false
            }
        return true
    }

    abstract fun openMainScreen()

    private fun isEntityCodeDeeplink(event: NavEvent) = event is ApplyDlcLink

    private fun isSpecialOfferDeeplink(event: NavEvent) = event is ApplyCodeLink2
    private fun isVenueDeeplink(event: NavEvent) = event is ApplyCodeLink

    /**
     * Each navigate method receives the resolved reference plus the original link, so an
     * implementation can read further data from the link itself.
     */
    abstract fun navigateSpecialOffer(customerOffer: ContentRef.CustomerEvent, deeplink: AppLink3)
    abstract fun navigateOfferById(dlcOffer: ContentRef.Dlc, deeplink: AppLink3)
    abstract fun navigateVenue(venueOffer: ContentRef.Venue, deeplink: AppLink3)

    // Blocks until the code is resolved; a failure is logged and gives null
    private fun getSpecialOffer(code: String): ContentRef? {
        // runBlocking holds the caller's thread while the repository call runs on the IO
        // dispatcher. Exceptions are caught inside the block, so none reach handleEvent.
        val authUserOffer: ContentRef? = runBlocking {
            withContext(Dispatchers.IO) {
                runCatching { eventsRepo.loadCustomer(code) }
                    .onFailure { analyticsService.logError(it) }
                    .getOrNull()
            }
        }
        // Both trackers record the code only after a successful lookup; a null result sends
        // nothing.
        authUserOffer?.let {
            analyticsTracker.reportEvent(SendEventCodeEvent(code))
            inAppEventsTracker.trackEvent(EnterCodeEvent(code))
        }

        return authUserOffer
    }
}
