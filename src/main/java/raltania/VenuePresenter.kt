package raltania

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

/**
 * Wires the renderer, the feature and the analytics tracker together. Each connection is tied to
 * the lifecycle owner passed to observe.
 */
class VenuePresenter(
    private val feature: Feature<RaltaNiaFeature.Intention, RaltaNiaFeature.State, RaltaNiaFeature.Output>,
    private val renderer: RaltaNiaRenderer,
    private val analyticsTracker: ProfileReporter,
    private val analyticsEventFactory: VenueAnalyticsFactory,
    private val venueId: Int,
    private val venueTitle: String
) : Binder {

    /**
     * The renderer's actions feed two connections: analytics and feature intentions. One user
     * action can therefore produce both an analytics event and an intention.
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
     * Returns null for actions with no analytics event, such as LoadMoreEvents, LoadMoreSchedules
     * and AuthorizeClicked, which fall to else.
     */
    private fun mapAction(action: RaltaNiaRenderer.Action): AnalyticsEvent? =

        when (action) {
            is RaltaNiaRenderer.Action.CalendarClicked -> analyticsEventFactory.reloadSchedules(venueId)
            // CalendarScroll is matched by equality, without is, so it is a single instance.
            RaltaNiaRenderer.Action.CalendarScroll -> analyticsEventFactory.retryLoad(venueId)
            is RaltaNiaRenderer.Action.RemoveCalendarFilterClicked -> analyticsEventFactory.calendarFilterRemoved(venueId)
            is RaltaNiaRenderer.Action.SchedulesLinkToPay -> analyticsEventFactory.scheduleSelected(
                action.schedulesState,
                venueId,
                venueTitle
            )

            is RaltaNiaRenderer.Action.DateRangeChanged -> analyticsEventFactory.dateRangeFilter(
                venueId,
                action.start,
                action.end
            )

            is RaltaNiaRenderer.Action.CalendarDatesSelected -> analyticsEventFactory.dateRangeSearch(
                venueId,
                action.start,
                action.end
            )

            is RaltaNiaRenderer.Action.ScreenResumed -> analyticsEventFactory.raltaNiaLoaded(
                action.schedulesState,
                action.eventsState,
                action.raltaNiaType,
                venueId,
                venueTitle
            )

            is RaltaNiaRenderer.Action.RaltaNiaTypeChanged -> analyticsEventFactory.raltaNiaTypeChanged(
                action.schedulesState,
                action.eventsState,
                action.raltaNiaType,
                venueId,
                venueTitle
            )

            is RaltaNiaRenderer.Action.EventClicked -> analyticsEventFactory.eventOpened(
                venueTitle,
                venueId,
                action.event
            )

            is RaltaNiaRenderer.Action.EventFavoriteClicked -> analyticsEventFactory.eventTicketClicked(
                venueTitle,
                venueId,
                action.event
            )

            is RaltaNiaRenderer.Action.EventsErrorOccurred -> analyticsEventFactory.errorShown(
                venueId,
                action.errorType
            )

            is RaltaNiaRenderer.Action.EventsLoadFailed -> analyticsEventFactory.eventsError(
                venueId,
                action.errorType
            )

            is RaltaNiaRenderer.Action.SchedulesLoadFailed -> analyticsEventFactory.eventsError(
                venueId,
                action.errorType
            )

            RaltaNiaRenderer.Action.BackClicked -> analyticsEventFactory.loading(venueId)

            else -> null
        }

    /**
     * Renderer actions pass through mapAction into the tracker's collector.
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
     * No else branch here, so every renderer action must be listed. Adding an action breaks the
     * build until it is mapped.
     */
    private fun mapToFeatureAction(action: RaltaNiaRenderer.Action): RaltaNiaFeature.Intention? =
        when (action) {
            is RaltaNiaRenderer.Action.EventClicked -> RaltaNiaFeature.Intention.ShowEvent(
                action.event
            )

            is RaltaNiaRenderer.Action.EventFavoriteClicked -> RaltaNiaFeature.Intention.LikeEvent(
                action.event
            )

            is RaltaNiaRenderer.Action.EventsLoadFailed -> RaltaNiaFeature.Intention.RetryEvents
            is RaltaNiaRenderer.Action.SchedulesLoadFailed -> RaltaNiaFeature.Intention.RetrySchedule
            is RaltaNiaRenderer.Action.ScreenResumed -> RaltaNiaFeature.Intention.Resumed
            RaltaNiaRenderer.Action.AuthorizeClicked -> RaltaNiaFeature.Intention.ShowAuth
            RaltaNiaRenderer.Action.BackClicked -> RaltaNiaFeature.Intention.NavigateBack
            is RaltaNiaRenderer.Action.SchedulesLinkToPay -> RaltaNiaFeature.Intention.BuyTicket(
                action.linkToPay
            )

            is RaltaNiaRenderer.Action.RaltaNiaTypeChanged -> RaltaNiaFeature.Intention.SelectTab(
                action.raltaNiaType
            )

            RaltaNiaRenderer.Action.CalendarClicked -> RaltaNiaFeature.Intention.ShowCalendar

            is RaltaNiaRenderer.Action.CalendarDatesSelected -> RaltaNiaFeature.Intention.ChangeDate(
                action.start,
                action.end
            )

            is RaltaNiaRenderer.Action.DateRangeChanged -> RaltaNiaFeature.Intention.ChangeDate(
                action.start,
                action.end
            )

            // Removing the filter clears both dates. The render state then has no dateRange,
            // because toDateRange needs both.
            RaltaNiaRenderer.Action.RemoveCalendarFilterClicked -> RaltaNiaFeature.Intention.ChangeDate(
                null,
                null
            )

            RaltaNiaRenderer.Action.LoadMoreEvents -> RaltaNiaFeature.Intention.LoadMoreEvents
            RaltaNiaRenderer.Action.LoadMoreSchedules -> RaltaNiaFeature.Intention.LoadMoreSchedules
            // These two actions exist only for analytics and start no intention.
            RaltaNiaRenderer.Action.CalendarScroll,
            is RaltaNiaRenderer.Action.EventsErrorOccurred -> null
        }

    private fun bindFeatureActions(lifecycleOwner: LifecycleOwner) {
        connect(
            lifecycleOwner,
            (this.renderer to this.feature)
                .toConnection(::mapToFeatureAction)
        )
    }

    /**
     * dateRange stays null unless both from and to are set. A half-chosen range is not shown.
     */
    private fun mapToRenderState(featureState: RaltaNiaFeature.State): RaltaNiaRenderer.ViewState =
        RaltaNiaRenderer.ViewState(
            venueTitle = featureState.venueTitle,
            raltaNiaType = featureState.raltaNiaType,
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
     * Only these two feature effects reach the renderer. Every other effect maps to null.
     */
    private fun mapToUiEffect(effect: RaltaNiaFeature.Output): RaltaNiaRenderer.Effect? =
        when (effect) {
            is RaltaNiaFeature.Output.ShowCalendar -> RaltaNiaRenderer.Effect.ShowCalendar
            RaltaNiaFeature.Output.ShowAnonymousLikeAlert -> RaltaNiaRenderer.Effect.ShowAnonymousLikeAlert
            else -> null
        }


    /**
     * Side effects come through a stream separate from state, so one-off UI effects are not
     * rendered as state.
     */
    private fun bindSideEffects(lifecycleOwner: LifecycleOwner) {
        connect(
            lifecycleOwner,
            (this.feature.sideEffects to this.renderer.asObserver())
                .toConnection(::mapToUiEffect)
        )
    }
}
