/*
 * Connects the venue store to the rest of the app through three connections, bound when observe
 * runs on a lifecycle owner. Two of them read the store's news: one turns navigation news into
 * router events, and the other turns the sign-in request into an event for the navigation
 * observer. The third reads the app's event bus and feeds sign-in changes back into the store as
 * an action.
 */
package venuedetails

import analytics.ProfileReporter
import androidx.lifecycle.LifecycleOwner
import app.auth2.AuthState
import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.flower.Feature
import app.flower.toConnection
import kotlinx.coroutines.flow.FlowCollector
import navigation.SuspendingConsumer
import platform.Binder2

/**
 * Carries out the venue store's news: navigation goes to the app's router, the sign-in request
 * to the account picker; the app's sign-in changes come back as AuthChanged. The module also
 * hands it the analytics sink, event factory and venue id, which these connections don't use.
 */
@Suppress("unused")
internal class VenueEffectsBinder(
    private val feature: Feature<VenueFeature.Action, VenueFeature.State, VenueFeature.News>,
    private val appRouter: SuspendingConsumer,
    private val navigationObserver: FlowCollector<BroadcastEvent>,
    private val eventBus: EventBus<BroadcastEvent>,
    private val analytics: ProfileReporter,
    private val factory: VenueEventFactory,
    private val venueId: Int,
) : Binder2 {

    override fun LifecycleOwner.observe() {
        // Only NavigateBack, OpenUrl, OpenEvent and ShowVenue become router events. Any other news
        // maps to null here, including ShowAuth, which the second connection handles.
        bindConnection((feature.news to appRouter).toConnection { news ->
            when (news) {
                // In the ShowVenue branch below, the venue's photo and map URLs are carried in the
                // router event's subtitle and caption fields.
                VenueFeature.News.NavigateBack -> NavigationEvent.NavigateBack
                is VenueFeature.News.OpenUrl -> NavigationEvent.NavigateToUrl(news.url)
                is VenueFeature.News.OpenEvent -> NavigationEvent.NavigateToId(news.event.id.value)
                is VenueFeature.News.ShowVenue -> NavigationEvent.VenueScreen(
                    venueId = news.id,
                    venueTitle = news.venueTitle,
                    venueAlias = news.venueAlias,
                    venueKindAlias = news.venueKindAlias,
                    venueEventsType = news.venueEventsType,
                    subtitle = news.photoUrl,
                    caption = news.mapUrl,
                    events = news.events,
                    schedules = news.schedules,
                )
                else -> null
            }
        })
        bindConnection((feature.news to navigationObserver).toConnection { news ->
            if (news == VenueFeature.News.ShowAuth) AuthState.Show else null
        })
        bindConnection((eventBus.events to feature).toConnection { event ->
            when (event) {
                // Sign-in and sign-out both become the same AuthChanged, after which the store
                // reads the sign-in flag again itself. Other bus events map to null.
                AuthState.LoggedIn, AuthState.LoggedOut -> VenueFeature.Action.AuthChanged
                else -> null
            }
        })
    }
}
