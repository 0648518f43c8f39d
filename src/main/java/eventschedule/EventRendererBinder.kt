/*
 * Connects the schedule feature and its Compose renderer in both directions, and also sends
 * selected user actions to analytics. Feature state is turned into a ScreenState for the renderer.
 * Renderer actions become feature intentions. The same actions also become counter events for the
 * profile reporter. Each of these three connections is bound to the same LifecycleOwner when
 * observe runs.
 */
package eventschedule

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import platform.Binder2
import eventschedule.EventScheduleRenderer.ScheduleAction.BackClicked
import eventschedule.EventScheduleRenderer.ScheduleAction.LoadMore
import eventschedule.EventScheduleRenderer.ScheduleAction.RetryClicked
import eventschedule.EventScheduleRenderer.ScheduleAction.ScheduleSelected
import app.events2.CounterEvent
import app.flower.Feature
import app.flower.toConnection
import app.core.common.mapDays

/**
 * eventName and eventId are used only to label the analytics events. The view model's own data
 * comes from feature.
 */
class EventRendererBinder(
    private val feature: Feature<EventScheduleFeature.Intention, EventScheduleFeature.State, EventScheduleFeature.Label>,
    private val renderer: EventScheduleRenderer,
    private val analyticsTracker: ProfileReporter,
    private val eventName: String,
    private val eventId: Int
) : Binder2 {
    private fun bindAnalytics(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection((renderer to analyticsTracker.toCollector()).toConnection(::toAnalyticsEvent))
    }

    /**
     * Only back and schedule selection produce a counter event; retries and paging map to null.
     * For example, selecting a schedule gives a timed event carrying that schedule's start time
     * and price.
     */
    private fun toAnalyticsEvent(reaction: EventScheduleRenderer.ScheduleAction): CounterEvent? {
        return when (reaction) {
            BackClicked ->
                CounterEvent.SimpleCounterEvent(eventName, eventId)
            is ScheduleSelected ->
                CounterEvent.TimedCounterEvent(
                    eventName,
                    eventId,
                    dateTimeFirstEvent = reaction.schedule.startDayTime,
                    value = reaction.schedule.price
                )
            RetryClicked, LoadMore -> null
        }

    }

    private fun bindReactions(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection((renderer to feature).toConnection(::toFeatureIntent))
    }

    /**
     * Every renderer action maps to exactly one intention. A null linkToPay is replaced with an
     * empty string, so OpenPayment always receives a non-null link.
     */
    private fun toFeatureIntent(reaction: EventScheduleRenderer.ScheduleAction): EventScheduleFeature.Intention {
        return when (reaction) {
            BackClicked -> EventScheduleFeature.Intention.NavigateBack
            RetryClicked -> EventScheduleFeature.Intention.Retry
            is ScheduleSelected -> EventScheduleFeature.Intention.OpenPayment(
                linkToPay = reaction.schedule.linkToPay ?: ""
            )
            LoadMore -> EventScheduleFeature.Intention.LoadMore
        }
    }

    private fun bindState(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection((feature to renderer).toConnection(::toRendererState))
    }

    /**
     * Most fields are copied flag for flag, except schedules, which are regrouped through mapDays
     * before reaching the renderer.
     */
    private fun toRendererState(state: EventScheduleFeature.State): EventScheduleRenderer.ScreenState {
        return EventScheduleRenderer.ScreenState(
            title = state.title,
            schedules = state.schedules.mapDays(),
            isLoading = state.isLoading,
            isError = state.isError,
            hasNextPage = state.hasNextPage,
            isLoadingMore = state.isLoadingMore,
            isErrorMore = state.isErrorMore,
            isNetworkNotAvailably = state.isNetworkNotAvailable,
            isNoDataAvailably = state.isNetworkNotAvailableMore
        )
    }

    /**
     * All three bindings use the same owner, so they start and end together with that lifecycle.
     */
    override fun LifecycleOwner.observe() {
        bindState(this)
        bindReactions(this)
        bindAnalytics(this)
    }
}
