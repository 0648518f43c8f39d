/*
 * Wires the venue events screen together for the lifetime of a LifecycleOwner. Renderer actions
 * flow to the feature as intentions and, separately, to the analytics reporter as events. Feature
 * state flows back to the renderer as a view state, and feature side effects become renderer
 * effects. Each path is a single connection built from a source-target pair and a mapping
 * function, and each mapping may return null for inputs it has nothing to send for. The venue id
 * and title are fixed at construction and added to every analytics event that needs them.
 */
package venueevents

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import app.core.common.mapResult
import app.eventbus.asObserver
import app.flower.Feature
import app.flower.toConnection
import binder.Binder
import binder.connect
import java.time.LocalDate

class VenuePresenter(
    private val feature: Feature<VenueEventsFeature.Intention, VenueEventsFeature.State, VenueEventsFeature.Output>,
    private val renderer: VenueEventsRenderer,
    private val analyticsTracker: ProfileReporter,
    private val analyticsEventFactory: VenueAnalyticsFactory,
    private val venueId: Int,
    private val venueTitle: String
) : Binder {

    /**
     * All four connections are tied to the same lifecycle owner and are set up in this order on
     * every call to observe.
     */
    override fun LifecycleOwner.observe() {
        bindAnalytics(this)
        bindRenderState(this)
        bindFeatureActions(this)
        bindSideEffects(this)
    }

    // Диапазон задаётся только при выбранных обеих датах
    private fun toDateRange(from: LocalDate?, to: LocalDate?): Pair<LocalDate, LocalDate>? =
        if (from != null && to != null) from to to else null

    /**
     * Turns a renderer action into an analytics event through the factory. This when has an else
     * branch, so a new Action subtype compiles here without a branch and silently gets null.
     * mapToFeatureAction, by contrast, must list it.
     */
    private fun mapAction(action: VenueEventsRenderer.Action): AnalyticsEvent? =

        when (action) {
            is VenueEventsRenderer.Action.CalendarClicked -> analyticsEventFactory.reloadSchedules(venueId)
            // CalendarScroll is matched by equality rather than with is. It is reported through
            // retryLoad and produces no feature intention.
            VenueEventsRenderer.Action.CalendarScroll -> analyticsEventFactory.retryLoad(venueId)
            is VenueEventsRenderer.Action.RemoveCalendarFilterClicked -> analyticsEventFactory.calendarFilterRemoved(venueId)
            is VenueEventsRenderer.Action.SchedulesLinkToPay -> analyticsEventFactory.scheduleSelected(
                action.schedulesState,
                venueId,
                venueTitle
            )

            is VenueEventsRenderer.Action.DateRangeChanged -> analyticsEventFactory.dateRangeFilter(
                venueId,
                action.start,
                action.end
            )

            is VenueEventsRenderer.Action.CalendarDatesSelected -> analyticsEventFactory.dateRangeSearch(
                venueId,
                action.start,
                action.end
            )

            is VenueEventsRenderer.Action.ScreenResumed -> analyticsEventFactory.venueEventsLoaded(
                action.schedulesState,
                action.eventsState,
                action.venueEventsType,
                venueId,
                venueTitle
            )

            is VenueEventsRenderer.Action.VenueEventsTypeChanged -> analyticsEventFactory.venueEventsTypeChanged(
                action.schedulesState,
                action.eventsState,
                action.venueEventsType,
                venueId,
                venueTitle
            )

            is VenueEventsRenderer.Action.EventClicked -> analyticsEventFactory.eventOpened(
                venueTitle,
                venueId,
                action.event
            )

            is VenueEventsRenderer.Action.EventFavoriteClicked -> analyticsEventFactory.eventTicketClicked(
                venueTitle,
                venueId,
                action.event
            )

            is VenueEventsRenderer.Action.EventsErrorOccurred -> analyticsEventFactory.errorShown(
                venueId,
                action.errorType
            )

            is VenueEventsRenderer.Action.EventsLoadFailed -> analyticsEventFactory.eventsError(
                venueId,
                action.errorType
            )

            is VenueEventsRenderer.Action.SchedulesLoadFailed -> analyticsEventFactory.eventsError(
                venueId,
                action.errorType
            )

            // BackClicked is reported through loading, which carries only the venue id. The else
            // below returns null for AuthorizeClicked, LoadMoreEvents and LoadMoreSchedules, which
            // are the actions mapToFeatureAction lists but this when does not.
            VenueEventsRenderer.Action.BackClicked -> analyticsEventFactory.loading(venueId)

            else -> null
        }

    /**
     * The reporter is adapted into a collector so that renderer actions, after mapAction converts
     * them, can be pushed into it.
     */
    private fun bindAnalytics(lifecycleOwner: LifecycleOwner) {
        connect(
            lifecycleOwner,
            (this.renderer to this.analyticsTracker
                .toCollector())
                .toConnection(::mapAction)

        )
    }

    /**
     * This when has no else yet is used as an expression, so it must list every Action subtype to
     * compile. That makes it the place where an added action is first caught.
     */
    private fun mapToFeatureAction(action: VenueEventsRenderer.Action): VenueEventsFeature.Intention? =
        when (action) {
            is VenueEventsRenderer.Action.EventClicked -> VenueEventsFeature.Intention.ShowEvent(
                action.event
            )

            is VenueEventsRenderer.Action.EventFavoriteClicked -> VenueEventsFeature.Intention.LikeEvent(
                action.event
            )

            is VenueEventsRenderer.Action.EventsLoadFailed -> VenueEventsFeature.Intention.RetryEvents
            is VenueEventsRenderer.Action.SchedulesLoadFailed -> VenueEventsFeature.Intention.RetrySchedule
            is VenueEventsRenderer.Action.ScreenResumed -> VenueEventsFeature.Intention.Resumed
            // AuthorizeClicked, like the two load-more actions, reaches only the feature;
            // mapAction sends no analytics for it.
            VenueEventsRenderer.Action.AuthorizeClicked -> VenueEventsFeature.Intention.ShowAuth
            VenueEventsRenderer.Action.BackClicked -> VenueEventsFeature.Intention.NavigateBack
            is VenueEventsRenderer.Action.SchedulesLinkToPay -> VenueEventsFeature.Intention.BuyTicket(
                action.linkToPay
            )

            is VenueEventsRenderer.Action.VenueEventsTypeChanged -> VenueEventsFeature.Intention.SelectTab(
                action.venueEventsType
            )

            // The calendar itself is shown to the renderer from
            // VenueEventsFeature.Output.ShowCalendar in mapToUiEffect, not directly from this
            // action.
            VenueEventsRenderer.Action.CalendarClicked -> VenueEventsFeature.Intention.ShowCalendar

            is VenueEventsRenderer.Action.CalendarDatesSelected -> VenueEventsFeature.Intention.ChangeDate(
                action.start,
                action.end
            )

            is VenueEventsRenderer.Action.DateRangeChanged -> VenueEventsFeature.Intention.ChangeDate(
                action.start,
                action.end
            )

            // Clearing the filter reuses ChangeDate with both ends null. It is the same intention
            // used for picked and changed ranges.
            VenueEventsRenderer.Action.RemoveCalendarFilterClicked -> VenueEventsFeature.Intention.ChangeDate(
                null,
                null
            )

            VenueEventsRenderer.Action.LoadMoreEvents -> VenueEventsFeature.Intention.LoadMoreEvents
            VenueEventsRenderer.Action.LoadMoreSchedules -> VenueEventsFeature.Intention.LoadMoreSchedules
            // These two actions only feed analytics, so they produce no intention.
            VenueEventsRenderer.Action.CalendarScroll,
            is VenueEventsRenderer.Action.EventsErrorOccurred -> null
        }

    /**
     * Renderer actions become feature intentions through mapToFeatureAction, a path separate from
     * the analytics connection.
     */
    private fun bindFeatureActions(lifecycleOwner: LifecycleOwner) {
        connect(
            lifecycleOwner,
            (this.renderer to this.feature)
                .toConnection(::mapToFeatureAction)
        )
    }

    /**
     * Runs for every feature state. The date range appears only when both ends are set, so a set
     * from with a null to gives a null dateRange. eventsState is passed as is, while
     * schedulesState goes through mapResult.
     */
    private fun mapToRenderState(featureState: VenueEventsFeature.State): VenueEventsRenderer.ViewState =
        VenueEventsRenderer.ViewState(
            venueTitle = featureState.venueTitle,
            venueEventsType = featureState.venueEventsType,
            dateRange = toDateRange(featureState.from, featureState.to),
            eventsState = featureState.eventsState,
            schedulesState = featureState.schedulesState.mapResult()
        )

    private fun bindRenderState(lifecycleOwner: LifecycleOwner) {
        connect(
            lifecycleOwner,
            (this.feature to this.renderer)
                .toConnection(::mapToRenderState)
        )
    }

    /**
     * Only the calendar output and the anonymous-like alert reach the renderer; every other Output
     * maps to null.
     */
    private fun mapToUiEffect(effect: VenueEventsFeature.Output): VenueEventsRenderer.Effect? =
        when (effect) {
            is VenueEventsFeature.Output.ShowCalendar -> VenueEventsRenderer.Effect.ShowCalendar
            VenueEventsFeature.Output.ShowAnonymousLikeAlert -> VenueEventsRenderer.Effect.ShowAnonymousLikeAlert
            else -> null
        }


    /**
     * Effects come from feature.sideEffects, a stream separate from the state used in
     * bindRenderState. The renderer is adapted with asObserver to receive them.
     */
    private fun bindSideEffects(lifecycleOwner: LifecycleOwner) {
        connect(
            lifecycleOwner,
            (this.feature.sideEffects to this.renderer.asObserver())
                .toConnection(::mapToUiEffect)
        )
    }
}
