/*
 * Connects a person-details feature to its renderer for the life of a LifecycleOwner through four
 * connections. Renderer events go two ways: into the analytics collector as events tagged with
 * eventId, and into the feature as intentions. Feature state flows back to the renderer as view
 * state, and feature news becomes one-off renderer effects. Each connection has its own mapping
 * function, and cases it maps to null have no counterpart on the other side.
 */
package persondetails

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import app.core.common.mapResult
import app.eventbus.asObserver
import app.flower.Feature
import app.flower.toConnection
import platform.Binder2
import persondetails.PersonDetailsFeature.PersonDetailsIntention
import persondetails.PersonDetailsFeature.PersonDetailsNews
import persondetails.PersonDetailsFeature.State as PersonDetailsState
import persondetails.PersonDetailsRenderer.Effect
import persondetails.PersonDetailsRenderer.Event
import persondetails.PersonDetailsRenderer.State

internal class ReactionBinder(
        private val feature: Feature<PersonDetailsIntention, PersonDetailsState, PersonDetailsNews>,
        private val renderer: PersonDetailsRenderer,
        private val analyticsTracker: ProfileReporter,
        private val analyticsEventFactory: AnalyticsEventFactory,
        private val eventId: Int,
) : Binder2 {

    /**
     * Every renderer Event passes through both bindAnalytics and bindActions, so a new Event
     * subtype needs a branch in toAnalyticsEvent and one in toActionType. Neither when has an
     * else, so the compiler enforces both.
     */
    override fun LifecycleOwner.observe() {
        bindAnalytics(this)
        bindState(this)
        bindActions(this)
        bindSideEffects(this)
    }

    private fun bindAnalytics(lifecycleOwner: LifecycleOwner) {
        // The renderer is the source, and the profile reporter, adapted to a collector, is the
        // sink.
        lifecycleOwner.bindConnection((renderer to analyticsTracker.toCollector()).toConnection { it.toAnalyticsEvent() })
    }

    /**
     * Every branch passes eventId, which ties each analytics event to this screen's event. Event
     * payloads such as personState, schedulesState, errorType and the start and end dates are
     * forwarded to the factory.
     */
    private fun Event.toAnalyticsEvent(): AnalyticsEvent? {
        return when (this) {
            is Event.PersonStateChanged -> analyticsEventFactory.personOnly(this.personState, eventId)
            is Event.PersonScheduleLoaded -> analyticsEventFactory.withSchedule(personState, schedulesState, eventId)
            is Event.PersonErrorShown -> analyticsEventFactory.error(eventId, errorType)
            is Event.PaymentRequested -> analyticsEventFactory.withFirstEvent(personState, schedulesState, eventId)
            is Event.PayLinkReady -> analyticsEventFactory.content(personState, schedulesState, eventId)
            is Event.BackClicked -> analyticsEventFactory.loading(eventId)
            is Event.ScheduleErrorClicked -> analyticsEventFactory.errorWithRetry(eventId, errorType)
            is Event.PersonErrorClicked -> analyticsEventFactory.errorWithRetry(eventId, errorType)
            Event.CalendarClicked -> analyticsEventFactory.empty(eventId)
            Event.CalendarScroll -> analyticsEventFactory.retry(eventId)
            is Event.DatesSelected -> analyticsEventFactory.dateRangeLabel(eventId, start, end)
            is Event.DateRangeSelected -> analyticsEventFactory.dateRangeState(eventId, start, end)
            Event.Resumed -> analyticsEventFactory.idle(eventId)
        }
    }


    private fun bindState(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection((feature to renderer).toConnection { it.toViewState() })
    }

    /**
     * Only schedulesState is converted, through mapResult; personState reaches the renderer
     * unchanged.
     */
    private fun PersonDetailsState.toViewState(): State {

        return State(personState = personState, schedulesState = schedulesState.mapResult())
    }

    private fun bindActions(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindConnection((renderer to feature).toConnection { it.toActionType() })
    }

    /**
     * Events mapped to null here (PersonErrorShown, CalendarScroll, Resumed) still reach
     * analytics through bindAnalytics. PersonScheduleLoaded sends a DateRangeSelected with both
     * bounds null.
     */
    private fun Event.toActionType(): PersonDetailsIntention? {
        return when (this) {
            is Event.PersonStateChanged -> PersonDetailsIntention.ShowDescriptionModalPage
            is Event.PaymentRequested -> PersonDetailsIntention.SharePerson
            is Event.PersonErrorShown -> null
            is Event.PayLinkReady -> PersonDetailsIntention.PayLink(this.linkToPay)
            Event.CalendarClicked -> PersonDetailsIntention.ShowCalendar
            Event.CalendarScroll -> null
            is Event.DatesSelected -> PersonDetailsIntention.DateRangeSelected(start, end)
            is Event.DateRangeSelected -> PersonDetailsIntention.DateRangeSelected(start, end)
            Event.Resumed -> null
            Event.BackClicked -> PersonDetailsIntention.NavigateBack
            is Event.PersonErrorClicked -> PersonDetailsIntention.RetryPerson
            is Event.ScheduleErrorClicked -> PersonDetailsIntention.RetrySchedule
            is Event.PersonScheduleLoaded -> PersonDetailsIntention.DateRangeSelected(startDate = null, endDate = null)
        }
    }

    private fun bindSideEffects(lifecycleOwner: LifecycleOwner) {
        // feature.sideEffects is the news stream, and the renderer is wrapped as an observer so it
        // can receive effects.
        lifecycleOwner.bindConnection((feature.sideEffects to renderer.asObserver()).toConnection { it.toSideEffect() })
    }

    /**
     * Unlike the two Event mappings, this when has an else, so only ShowDescriptionModalPage and
     * ShowCalendar reach the renderer. Any other news, including news types added later, maps to
     * null without a compiler warning.
     */
    private fun PersonDetailsNews.toSideEffect(): Effect? {
        return when (this) {
            PersonDetailsNews.ShowDescriptionModalPage -> Effect.DescriptionShowed
            PersonDetailsNews.ShowCalendar -> Effect.ShowCalendar

            else -> null
        }
    }
}
