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
import feed2.FeedAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import more.MoreRootScreen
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
     * True when the root fragment manager holds a fragment tagged with BottomNavTab.key.
     */
    private fun hasPromoFragment() = rootFragmentManager.fragments
        .any { it.tag == BottomNavTab.key }

    /**
     * Every PromoEvent counts as handled, even one that leads to no navigation. Any other event
     * returns false so another navigator can take it.
     */
    override fun onEvent(event: NavEvent): Boolean = when (event) {
        is PromoEvent -> {
            when (event) {
                is PromoEvent.BackEvent -> when {
                    hasPromoFragment() -> rootRouter.d()
                    else -> {
                        rootRouter.g(BottomNavTab)
                        // The switch to FeedTab is posted to the main looper 300 ms later instead
                        // of running in this call, so it comes after the root router step.
                        Handler(Looper.getMainLooper()).postDelayed({
                            bottomRouter.backToScreen(FeedTab)
                        }, 300)
                    }
                }
                is PromoEvent.EventDetailsEvent -> {
                    rootRouter.c(null)
                    bottomRouter.backToScreen(MoreTab())
                    tabRouter.f(
                        MoreRootScreen,
                        CustomerEventDestination.fromCustomerEventId(event.eventId)
                    )
                }
                is PromoEvent.OpenEventByIdEvent -> event.eventId.toLongOrNull()?.let {
                    rootRouter.c(null)
                    bottomRouter.backToScreen(FeedTab)
                    tabRouter.e(EventDetailKey(it, null))
                }
                is PromoEvent.OpenUrlEvent -> {
                    rootRouter.e(AppUriIntent(event.url))
                }
                is PromoEvent.OpenFeedEvent -> {
                    if (hasPromoFragment()) rootRouter.c(null)
                    else rootRouter.g(BottomNavTab)
                    bottomRouter.backToScreen(FeedTab)
                    // The navigation calls above run first. The feed URL action is then saved
                    // asynchronously under the shared FeedAction event id.
                    coroutineScope.launch { flowableEventBus.saveItem(feedEventId, FeedAction.UrlAction(event.feedUrl)) }
                }
            }
            true
        }
        else -> false
    }

    private companion object
}
