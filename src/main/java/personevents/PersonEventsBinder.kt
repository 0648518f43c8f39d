/*
 * Connects the person-events feature and its renderer for a lifecycle owner through four one-way
 * links: renderer actions to analytics events, feature state to renderer state, renderer actions
 * to feature intentions, and feature labels to one-off renderer events. Each link is driven by a
 * mapping function that returns null where an input has nothing to forward. Every analytics event
 * is tagged with the personId given at construction, and the two schedule-related events also
 * carry personTitle.
 */
package personevents

import analytics.ProfileReporter
import analytics.toCollector
import androidx.lifecycle.LifecycleOwner
import binder.Binder as Binder2
import app.eventbus.asObserver
import java.time.LocalDate
import app.flower.Feature
import app.flower.toConnection
import app.core.common.mapResult as createScheduleState

class PersonEventsBinder(
    private val feature: Feature<PersonEventsFeature.Intention, PersonEventsFeature.State, PersonEventsFeature.Label>,
    private val renderer: PersonEventsRenderer,
    private val analyticsTracker: ProfileReporter,
    private val analyticsEventFactory: EventFactory,
    private val personId: Int,
    private val personTitle: String
) : Binder2 {

    /**
     * The when has no else branch, so a new Action kind fails to compile until it is mapped here
     * and in toIntention.
     */
    private fun PersonEventsRenderer.Action.toEvent(): EventItem? {
        return when (this) {
            is PersonEventsRenderer.Action.PaymentLinkClicked -> analyticsEventFactory.scheduleEvent(schedulesState = schedulesState, eventId = personId, personTitle = personTitle)
            is PersonEventsRenderer.Action.DateRangeSelected -> analyticsEventFactory.shortDateRangeEvent(eventId = personId, dateFrom = start, dateTo = end)
            is PersonEventsRenderer.Action.ErrorOccurred -> analyticsEventFactory.errorDateEvent(eventId = personId, errorType = errorType)
            is PersonEventsRenderer.Action.SchedulesLoaded -> analyticsEventFactory.personEvent(schedulesState = schedulesState, eventId = personId, personTitle = personTitle)
            is PersonEventsRenderer.Action.ErrorShown -> analyticsEventFactory.errorEvent(eventId = personId, errorType = errorType)
            is PersonEventsRenderer.Action.DateRangeChanged -> analyticsEventFactory.dateRangeEvent(eventId = personId, dateFrom = start, dateTo = end)
            PersonEventsRenderer.Action.CalendarScroll -> analyticsEventFactory.profileEvent(eventId = personId)
            // Paging requests send no analytics event; they reach only the feature, as
            // LoadMoreSchedules.
            PersonEventsRenderer.Action.LoadMoreSchedules -> null
            PersonEventsRenderer.Action.BackClicked -> analyticsEventFactory.common(eventId = personId)
            PersonEventsRenderer.Action.CalendarClicked -> analyticsEventFactory.plainDataEvent(personId)
            PersonEventsRenderer.Action.RemoveCalendarFilterClicked -> analyticsEventFactory.dataEvent(eventId = personId)
        }
    }

    override fun LifecycleOwner.observe() {
        bindReactions(this)
        bindState(this)
        bindIntents(this)
        bindSideEffects(this)
    }

    // Renderer actions are reported to analytics; actions without an event are skipped
    private fun bindReactions(lifecycleOwner: LifecycleOwner) {
        // A single action can feed both this link and bindIntents: DateRangeSelected is logged
        // here as shortDateRangeEvent and also becomes ChangeDate for the feature.
        lifecycleOwner.bindTo((renderer to analyticsTracker.toCollector()).toConnection { it.toEvent() })
    }

    private fun bindIntents(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo((renderer to feature).toConnection { it.toIntention() })
    }

    private fun PersonEventsRenderer.Action.toIntention(): PersonEventsFeature.Intention? {
        return when (this) {
            // ErrorOccurred asks the feature to retry loading. DateRangeSelected and
            // DateRangeChanged below both reach the feature as the same ChangeDate and differ only
            // in the analytics event they send.
            PersonEventsRenderer.Action.BackClicked -> PersonEventsFeature.Intention.NavigateBack
            is PersonEventsRenderer.Action.ErrorOccurred -> PersonEventsFeature.Intention.RetrySchedule
            is PersonEventsRenderer.Action.PaymentLinkClicked -> PersonEventsFeature.Intention.BuyTicket(linkToPay = linkToPay)
            is PersonEventsRenderer.Action.DateRangeSelected -> PersonEventsFeature.Intention.ChangeDate(from = start, to = end)
            is PersonEventsRenderer.Action.DateRangeChanged -> PersonEventsFeature.Intention.ChangeDate(from = start, to = end)
            PersonEventsRenderer.Action.LoadMoreSchedules -> PersonEventsFeature.Intention.LoadMoreSchedules
            PersonEventsRenderer.Action.CalendarClicked -> PersonEventsFeature.Intention.ShowCalendar
            // Clearing the filter sets both ends to null, which createDateRange turns into no
            // shown range.
            PersonEventsRenderer.Action.RemoveCalendarFilterClicked -> PersonEventsFeature.Intention.ChangeDate(from = null, to = null)
            is PersonEventsRenderer.Action.SchedulesLoaded -> null
            is PersonEventsRenderer.Action.ErrorShown -> null
            // SchedulesLoaded, ErrorShown and CalendarScroll only feed analytics, and none of them
            // changes the feature.
            PersonEventsRenderer.Action.CalendarScroll -> null
        }
    }

    private fun bindState(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo((feature to renderer).toConnection { it.toState() })
    }

    /**
     * Built from a single feature state: the range comes from its from and to fields, and the
     * schedule state goes through createScheduleState.
     */
    private fun PersonEventsFeature.State.toState(): PersonEventsRenderer.State {
        return PersonEventsRenderer.State(
            dateRange = createDateRange(),
            schedulesState = schedulesState.createScheduleState()
        )
    }

    private fun bindSideEffects(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.bindTo((feature.sideEffects to renderer.asObserver()).toConnection { it.toUiEvent() })
    }

    private fun PersonEventsFeature.Label.toUiEvent(): PersonEventsRenderer.UiEvent? {
        return when (this) {
            // Only ShowCalendarEffect reaches the renderer; NavigateBackEffect and
            // ShowEventPurchase map to nothing in this link.
            PersonEventsFeature.Label.NavigateBackEffect -> null
            PersonEventsFeature.Label.ShowCalendarEffect -> PersonEventsRenderer.UiEvent.ShowCalendar
            is PersonEventsFeature.Label.ShowEventPurchase -> null
        }
    }

    // A range is only shown when both ends are set
    private fun PersonEventsFeature.State.createDateRange(): Pair<LocalDate, LocalDate>? {
        // Example: from set and to null gives null, so the renderer shows no range until both ends
        // are present.
        return if (from != null && to != null) from to to else null
    }
}
