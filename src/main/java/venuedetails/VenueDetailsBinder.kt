/*
 * Wires the venue details screen for as long as a lifecycle owner lives, using four bindings that
 * observe() installs in a fixed order. View events from the renderer fan out twice: into analytics
 * events for the tracker, and into feature actions. Feature states flow back into the renderer as
 * a VenueState, and feature news become one-off renderer effects. The constructor's venueId and
 * venueTitle are fixed per binder and are added to every analytics event that takes them, so one
 * binder serves one venue.
 */
package venuedetails

import analytics.Tracker
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import app.core.common.mapResult
import app.eventbus.asObserver
import app.eventbus.EventBus
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2

/**
 * Connects the venue details renderer with the feature and with analytics for the owner's lifetime.
 */
internal class VenueDetailsBinder(
    private val feature: Feature<VenueFeature.Action, VenueFeature.State, VenueFeature.News>,
    private val renderer: VenueDetailsRenderer,
    private val analyticsTracker: Tracker,
    private val analyticsEventFactory: VenueEventFactory,
    private val venueId: Int,
    private val venueTitle: String
) : Binder2 {

    /**
     * Each helper binds one connection to this owner. The renderer's view events feed both the
     * analytics connection and the action connection, so a single click can produce an analytics
     * event and a feature action.
     */
    override fun LifecycleOwner.observe() {
        reactions(this)
        states(this)
        actions(this)
        sideEffects(this)
    }

    /**
     * Translates view events into analytics events, taking the venue id, and the title where the
     * factory accepts one, from the constructor rather than from the event. All three retry events
     * go to venueError with the event's errorType, while VenueErrorShown goes to error. The else
     * branch returns null for BackClicked, AuthorizeClicked, ContentLoaded and EventsErrorShown.
     * It also catches any view event added later, which then goes untracked with no compile error.
     */
    private fun reactions(owner: LifecycleOwner) {
        owner.bind((renderer to analyticsTracker.toCollector()).toConnection { reaction ->
            when (reaction) {
                VenueDetailsRenderer.ViewEvent.ShowDescriptionClicked -> analyticsEventFactory.descriptionClicked(venueId, venueTitle)
                is VenueDetailsRenderer.ViewEvent.EventsTypeSelected -> analyticsEventFactory.venueEventsState(
                    reaction.schedulesState,
                    reaction.eventsState,
                    reaction.venueEventsType,
                    venueId,
                    venueTitle
                )
                is VenueDetailsRenderer.ViewEvent.PayLinkClicked -> analyticsEventFactory.repertoire(reaction.schedule, venueId, venueTitle)
                is VenueDetailsRenderer.ViewEvent.EventClicked -> analyticsEventFactory.eventSummary(reaction.event, venueId, venueTitle)
                is VenueDetailsRenderer.ViewEvent.EventFavoriteClicked -> analyticsEventFactory.eventWithDate(reaction.event, venueId, venueTitle)
                // Address copies and calendar scrolls are tracked by venue id only, without the
                // title.
                VenueDetailsRenderer.ViewEvent.CopyClicked -> analyticsEventFactory.addressCopied(venueId)
                VenueDetailsRenderer.ViewEvent.CalendarScroll -> analyticsEventFactory.calendarScrolled(venueId)
                is VenueDetailsRenderer.ViewEvent.DateRangeSelected -> analyticsEventFactory.dateRangeChosen(venueId, reaction.startDate, reaction.endDate)
                is VenueDetailsRenderer.ViewEvent.DateRangeConfirmed -> analyticsEventFactory.dateRange(venueId, reaction.startDate, reaction.endDate)
                is VenueDetailsRenderer.ViewEvent.VenueShareClicked -> analyticsEventFactory.venueShare(
                    reaction.schedulesState,
                    reaction.eventsState,
                    reaction.venueEventsType,
                    venueId,
                    venueTitle
                )
                is VenueDetailsRenderer.ViewEvent.DatesReset -> analyticsEventFactory.dateRangeReset(
                    reaction.schedulesState,
                    reaction.eventsState,
                    reaction.venueEventsType,
                    venueId,
                    venueTitle
                )
                is VenueDetailsRenderer.ViewEvent.VenueErrorShown -> analyticsEventFactory.error(venueId, reaction.errorType)
                is VenueDetailsRenderer.ViewEvent.VenueErrorRetry -> analyticsEventFactory.venueError(venueId, reaction.errorType)
                is VenueDetailsRenderer.ViewEvent.EventsErrorRetry -> analyticsEventFactory.venueError(venueId, reaction.errorType)
                is VenueDetailsRenderer.ViewEvent.SchedulesErrorRetry -> analyticsEventFactory.venueError(venueId, reaction.errorType)
                is VenueDetailsRenderer.ViewEvent.CalendarClicked -> analyticsEventFactory.calendarClicked(venueId)
                is VenueDetailsRenderer.ViewEvent.Resumed -> analyticsEventFactory.screenResumed(venueId, venueTitle)
                else -> null
            }
        })
    }

    /**
     * Translates view events into feature actions. This when has no else, so as an expression it
     * must cover every view event, and a new ViewEvent type fails to compile here until it gets a
     * branch. DatesReset clears the range by sending DateRangeSelected(null, null).
     * DateRangeSelected and DateRangeConfirmed send the same action with their dates, and only
     * analytics (dateRangeChosen versus dateRange) tells them apart.
     */
    private fun actions(owner: LifecycleOwner) {
        owner.bind((renderer to feature).toConnection { reaction ->
            when (reaction) {
                VenueDetailsRenderer.ViewEvent.CalendarClicked -> VenueFeature.Action.ShowCalendar
                is VenueDetailsRenderer.ViewEvent.VenueErrorRetry -> VenueFeature.Action.RetryVenue
                VenueDetailsRenderer.ViewEvent.BackClicked -> VenueFeature.Action.NavigateBack
                is VenueDetailsRenderer.ViewEvent.VenueShareClicked -> VenueFeature.Action.ShareVenue
                VenueDetailsRenderer.ViewEvent.Resumed -> VenueFeature.Action.Resumed
                is VenueDetailsRenderer.ViewEvent.EventClicked -> VenueFeature.Action.ShowEventDetails(reaction.event)
                is VenueDetailsRenderer.ViewEvent.EventFavoriteClicked -> VenueFeature.Action.LikeEvent(reaction.event)
                is VenueDetailsRenderer.ViewEvent.EventsErrorRetry -> VenueFeature.Action.RetryEvents
                is VenueDetailsRenderer.ViewEvent.SchedulesErrorRetry -> VenueFeature.Action.RetrySchedule
                is VenueDetailsRenderer.ViewEvent.DatesReset -> VenueFeature.Action.DateRangeSelected(null, null)
                VenueDetailsRenderer.ViewEvent.ShowDescriptionClicked -> VenueFeature.Action.ShowDescriptionModalPage
                VenueDetailsRenderer.ViewEvent.AuthorizeClicked -> VenueFeature.Action.ShowAuth
                is VenueDetailsRenderer.ViewEvent.EventsTypeSelected -> VenueFeature.Action.VenueEventsTypeSelected(reaction.venueEventsType)
                is VenueDetailsRenderer.ViewEvent.PayLinkClicked -> VenueFeature.Action.OpenLink(reaction.linkToPay)
                is VenueDetailsRenderer.ViewEvent.DateRangeSelected -> VenueFeature.Action.DateRangeSelected(
                    reaction.startDate,
                    reaction.endDate
                )
                VenueDetailsRenderer.ViewEvent.CopyClicked -> VenueFeature.Action.CopyAddress
                // CalendarScroll, VenueErrorShown, ContentLoaded and EventsErrorShown map to null
                // here, but the first two still produce analytics events in reactions.
                VenueDetailsRenderer.ViewEvent.CalendarScroll -> null
                is VenueDetailsRenderer.ViewEvent.DateRangeConfirmed -> VenueFeature.Action.DateRangeSelected(
                    reaction.startDate,
                    reaction.endDate
                )
                is VenueDetailsRenderer.ViewEvent.VenueErrorShown -> null
                is VenueDetailsRenderer.ViewEvent.ContentLoaded, is VenueDetailsRenderer.ViewEvent.EventsErrorShown -> null
            }
        })
    }

    /**
     * Projects each feature state onto the renderer's VenueState. Every field is copied unchanged
     * except schedulesState, which first passes through mapResult.
     */
    private fun states(owner: LifecycleOwner) {
        owner.bind((feature to renderer).toConnection { state ->
            VenueDetailsRenderer.VenueState(
                eventVenue = state.eventVenue,
                isAuthenticated = state.isAuthenticated,
                venueEventsType = state.venueEventsType,
                eventsState = state.eventsState,
                venueState = state.venueState,
                schedulesState = state.schedulesState.mapResult()
            )
        })
    }

    /**
     * Turns one-off feature news into renderer effects, reading the feature's news stream and
     * feeding the renderer through its event-bus observer.
     */
    private fun sideEffects(owner: LifecycleOwner) {
        owner.bind((feature.asObservable to renderer.asObserver).toConnection { sideEffect ->
            when (sideEffect) {
                VenueFeature.News.ShowAnonymousLikeAlert -> VenueDetailsRenderer.Effect.ShowAnonymousLikeAlert
                VenueFeature.News.ShowCalendar -> VenueDetailsRenderer.Effect.ShowCalendar
                is VenueFeature.News.ShowDescriptionModalPage -> VenueDetailsRenderer.Effect.DescriptionShowed
                is VenueFeature.News.VenueInfo -> VenueDetailsRenderer.Effect.ShowVenueAlert(sideEffect.title, sideEffect.address)
                // Navigation, auth, URL, venue and event-opening news produce no renderer effect
                // in this binder.
                VenueFeature.News.NavigateBack,
                VenueFeature.News.ShowAuth,
                is VenueFeature.News.OpenUrl,
                is VenueFeature.News.ShowVenue,
                is VenueFeature.News.OpenEvent -> null
            }
        })
    }
}

// The store's news and the renderer's effects as the side-effect connection reads them.
private val <A> Feature<*, *, A>.asObservable get() = news
/**
 * Property form of the asObserver() function, which lets the renderer, an EventBus, stand as the
 * observer side of the connection pair.
 */
private val <E> EventBus<E>.asObserver get() = asObserver()
/**
 * Exposes the click's schedulesState under the name schedule, and that value is what the
 * repertoire analytics event receives for a pay-link click.
 */
private val VenueDetailsRenderer.ViewEvent.PayLinkClicked.schedule get() = schedulesState
