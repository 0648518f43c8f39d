/*
 * Turns promo navigation events into moves across three routers: root, bottom navigation and tab.
 * The root fragment manager shows whether the bottom navigation host is already present, and that
 * decides between stepping back and rebuilding the root. Opening a feed also saves a URL action
 * into the item store under feedEventId, launched in the supplied coroutine scope.
 */
package app.promo

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import app.bottomnav.BottomNavTab
import app.bottomnav.FeedTab
import app.bottomnav.MoreTab
import app.eventbus2.ItemStore
import app.navigation.intent.AppUriIntent
import customerevent.CustomerEventDestination
import eventdetail.EventDetailKey
import feed2.FeedAction2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.more.MoreTab as MoreRootScreen
import navigation.NavEvent
import navigation.NavRouter
import navigation.Navigator

internal class PromoCoordinator(
    private val rootRouter: NavRouter,
    private val bottomRouter: NavRouter,
    private val tabRouter: NavRouter,
    private val rootFragmentManager: FragmentManager,
    private val feedEventId: String,
    private val flowableEventBus: ItemStore,
    private val coroutineScope: CoroutineScope,
) : Navigator() {

    /**
     * True when any fragment in the root manager carries BottomNavTab's key as its tag.
     */
    private fun hasPromoFragment() = rootFragmentManager.fragments
        .any { it.tag == BottomNavTab.key }

    /**
     * Every PromoEvent is reported as handled. Any other event returns false and is left to other
     * handlers.
     */
    override fun onEvent(event: NavEvent): Boolean = when (event) {
        is PromoEvent -> {
            when (event) {
                is PromoEvent.BackEvent -> when {
                    hasPromoFragment() -> rootRouter.back()
                    else -> {
                        // With no bottom navigation host underneath, the host becomes the root.
                        // After that, a main-looper post returns the bottom router to the feed tab
                        // 300 ms later.
                        rootRouter.replaceRoot(BottomNavTab)
                        Handler(Looper.getMainLooper()).postDelayed({
                            bottomRouter.backToScreen(FeedTab)
                        }, 300)
                    }
                }
                is PromoEvent.EventDetailsEvent -> {
                    rootRouter.backToRoot()
                    bottomRouter.backToScreen(MoreTab())
                    tabRouter.f(
                        MoreRootScreen,
                        CustomerEventDestination.fromCustomerEventId(event.eventId)
                    )
                }
                is PromoEvent.OpenEventByIdEvent -> event.eventId.toLongOrNull()?.let {
                    rootRouter.backToRoot()
                    bottomRouter.backToScreen(FeedTab)
                    tabRouter.open(EventDetailKey(it, null))
                }
                is PromoEvent.OpenUrlEvent -> {
                    rootRouter.open(AppUriIntent(event.url))
                }
                is PromoEvent.OpenFeedEvent -> {
                    // Same host check as BackEvent, except that here the bottom router moves to
                    // the feed at once, with no delay.
                    if (hasPromoFragment()) rootRouter.backToRoot()
                    else rootRouter.replaceRoot(BottomNavTab)
                    bottomRouter.backToScreen(FeedTab)
                    // The store write runs in its own coroutine, so this branch returns true
                    // without waiting for the save to finish.
                    coroutineScope.launch { flowableEventBus.saveItem(feedEventId, FeedAction2.UrlAction(event.feedUrl)) }
                }
            }
            true
        }
        else -> false
    }

    private companion object
}
