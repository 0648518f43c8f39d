package app.navigation2

import analytics.SimpleAnalyticsService
import auth.AuthService
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.data.PromoPageRepo
import app.deeplink.DeeplinkDeferrer
import app.deeplink.PromoLink
import app.promo.ChipContainerResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

class PromoDeeplinkCoordinator2(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val appScope: CoroutineScope,
    private val authService: AuthService,
    private val deeplinkDeferrer: DeeplinkDeferrer,
    private val promoPageRepo: PromoPageRepo,
    private val analyticsService: SimpleAnalyticsService,
) : Navigator() {
    /**
     * Claims every PromoLink and returns true, even when the link is only deferred or the later
     * page fetch fails.
     */
    override fun onEvent(event: NavEvent): Boolean {
        if (event !is PromoLink) return false

        val isAuthorized = authService.isAuthorized()
        if (isAuthorized) {
            appScope.launch {
                runCatching {
                    // The page is fetched before any router call, so a failed fetch leaves
                    // navigation unchanged and is only logged.
                    val promoPage = promoPageRepo.fetchPromoPage(event.promoPageId)
                    rootRouter.setRoot(BottomNavTab)
                    bottomRouter.bottomReplace(FeedTab)
                    rootRouter.openDialogScreen(ChipContainerResolver.create(promoPage))
                }.onFailure { analyticsService.logError(it) }
            }
        } else {
            // For unauthorized users the link is deferred instead of opened.
            deeplinkDeferrer.defer(event)
        }
        return true
    }
}
