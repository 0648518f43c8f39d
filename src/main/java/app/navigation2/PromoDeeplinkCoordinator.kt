/*
 * Two coordinators handle PromoLink. Each checks auth synchronously, and for an authorized user
 * launches a coroutine in appScope. That coroutine fetches the promo page, resets navigation to
 * the Feed tab and opens a dialog built from the result. Unauthorized users get the link deferred
 * instead. onEvent returns true before the fetch finishes, so the event counts as consumed even if
 * the fetch later fails.
 */
package app.navigation2

import analytics.DebugLogger
import analytics.SimpleAnalyticsService
import auth.AuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.data.PromoPageRepo
import app.data.api.DetailsSource
import app.deeplink.DeeplinkDeferrer
import app.deeplink.PromoLink
import app.promo.ChipContainerResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

/**
 * Handles promo deeplinks and opens promo dialog on feed.
 * Fetches promo data asynchronously before showing dialog.
 */
class PromoDeeplinkCoordinator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val appScope: CoroutineScope,
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer,
    private val promoPageRepo: DetailsSource,
    private val analyticsService: DebugLogger
) : Navigator() {

    override fun onEvent(event: NavEvent): Boolean {
        if (event !is PromoLink) return false

        if (authService.isLoggedIn()) {
            appScope.launch {
                runCatching {
                    // The fetch runs before any router call, so a failed fetch leaves navigation
                    // untouched and only reaches onFailure.
                    val promo = promoPageRepo.fetchDetails(event.promoPageId)
                    rootRouter.setRoot(BottomNavTab)
                    bottomRouter.backToScreen(FeedTab)
                    // This is the only promo path here that calls tabRouter, passing null to its
                    // setRoot after Feed is selected.
                    tabRouter.setRoot(null)
                    rootRouter.openDialogScreen(ChipContainerResolver.resolve(promo))
                }.onFailure { e ->
                    analyticsService.logError(e)
                }
            }
        } else {
            deeplinkDeferrer.defer(event)
        }

        return true
    }
}

/**
 * A variant of the handler above. It checks isAuthorized instead of isLoggedIn, fetches through
 * PromoPageRepo.fetchPromoPage and selects Feed with bottomReplace. It builds the dialog with
 * ChipContainerResolver.create and never touches a tab router.
 */
class PromoDeeplinkCoordinator2(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val appScope: CoroutineScope,
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer,
    private val promoPageRepo: PromoPageRepo,
    private val analyticsService: SimpleAnalyticsService,
) : Navigator() {
    override fun onEvent(event: NavEvent): Boolean {
        if (event !is PromoLink) return false

        val isAuthorized = authService.isAuthorized()
        if (isAuthorized) {
            appScope.launch {
                runCatching {
                    val promoPage = promoPageRepo.fetchPromoPage(event.promoPageId)
                    rootRouter.setRoot(BottomNavTab)
                    bottomRouter.bottomReplace(FeedTab)
                    rootRouter.openDialogScreen(ChipContainerResolver.create(promoPage))
                }.onFailure { analyticsService.logError(it) }
            }
        } else {
            deeplinkDeferrer.defer(event)
        }
        return true
    }
}
