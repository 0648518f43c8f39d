/*
 * Turns interactions on the venue page into BaseEvent values; every event carries the venue id,
 * and most also carry the venue title. Tab and share events take their product fields from the
 * first item of the loaded events or schedules, picked by firstOf and held in First. Date events
 * carry a range string built by range. Times go through two shared formatters, so all events write
 * dates the same way.
 */
package venuedetails

import app.content.Event
import app.core.common.DayWithSchedules
import app.core.common.ErrorType2
import app.core.common.ScheduleItem
import app.domain.event.PosterSection
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull

/**
 * Builds the venue page's analytics events ([BaseEvent]) from what its view reports. The venue's
 * title goes out as the context, an event's id and title as the product, its start as the content.
 */
class VenueEventFactory {

    /**
     * Four-digit year, month and day, then hours and minutes in 24-hour time. It is used for event
     * start times in card, like and tab events. DateTimeFormatter is immutable, so one instance
     * serves every call.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    /**
     * Day, month and year; used only for the date range string.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    fun descriptionClicked(venueId: Int, venueTitle: String): BaseEvent =
        BaseEvent.ButtonEvent(venueId, venueTitle)

    /** A tab chosen: the tab's first event or session stands for it. */
    fun venueEventsState(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        eventsState: LoadState<List<Event>, LoadMoreState>,
        venueEventsType: PosterSection,
        venueId: Int,
        venueTitle: String,
    ): BaseEvent {
        val first = firstOf(schedulesState, eventsState, venueEventsType)
        return when (venueEventsType) {
            PosterSection.AFISHA ->
                BaseEvent.AfishaTabEvent(venueId, venueTitle, first.id, first.name, first.dateTime)
            PosterSection.REPERTORIE ->
                BaseEvent.RepertuarTabEvent(venueId, venueTitle, first.id, first.name, first.dateTime)
        }
    }

    /** A session's buy button: its price goes out as the value. */
    fun repertoire(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        venueId: Int,
        venueTitle: String,
    ): BaseEvent {
        // Always reads the first session of the first schedule day, whichever tab is selected. An
        // empty list of days or sessions leaves every field null.
        val schedule = schedulesState.dataOrNull()?.firstOrNull()?.schedules?.firstOrNull()
        return BaseEvent.BuyEvent(
            venueId,
            venueTitle,
            schedule?.price,
            schedule?.startDayTime,
            schedule?.eventId,
            (schedule as? ScheduleItem.VenueSchedule)?.eventTitle,
        )
    }

    /**
     * The arguments go in this order: venue id, formatted start, venue title, event id, event
     * title. An event with no start gives a null time.
     */
    fun eventSummary(event: Event, venueId: Int, venueTitle: String): BaseEvent =
        BaseEvent.CardEvent(venueId, event.startDateTime?.format(timeFormatter), venueTitle, event.id.value, event.title)

    /** The like on an event's card. */
    fun eventWithDate(event: Event, venueId: Int, venueTitle: String): BaseEvent =
        BaseEvent.PurchaseEvent(venueId, venueTitle, event.id.value, event.title, event.startDateTime?.format(timeFormatter))

    fun addressCopied(venueId: Int): BaseEvent = BaseEvent.MinPriceEvent(venueId)

    fun calendarScrolled(venueId: Int): BaseEvent = BaseEvent.ScrollDateEvent(venueId)

    /**
     * Both range events carry the same string. They differ only in the event type: DateClickEvent
     * here and SelectDateEvent below.
     */
    fun dateRangeChosen(venueId: Int, startDate: LocalDate?, endDate: LocalDate?): BaseEvent =
        BaseEvent.DateClickEvent(venueId, range(startDate, endDate))

    fun dateRange(venueId: Int, startDate: LocalDate?, endDate: LocalDate?): BaseEvent =
        BaseEvent.SelectDateEvent(venueId, range(startDate, endDate))

    fun venueShare(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        eventsState: LoadState<List<Event>, LoadMoreState>,
        venueEventsType: PosterSection,
        venueId: Int,
        venueTitle: String,
    ): BaseEvent {
        val first = firstOf(schedulesState, eventsState, venueEventsType)
        return BaseEvent.ShareEvent(venueId, venueTitle, first.id, first.name, first.dateTime)
    }

    /** The chosen dates cleared. */
    @Suppress("UNUSED_PARAMETER")
    fun dateRangeReset(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        eventsState: LoadState<List<Event>, LoadMoreState>,
        venueEventsType: PosterSection,
        venueId: Int,
        venueTitle: String,
    ): BaseEvent = BaseEvent.DateDataEvent(venueId)

    /** An error shown. */
    fun error(venueId: Int, errorType: ErrorType2): BaseEvent = BaseEvent.ErrorEvent(venueId, errorKey(errorType))

    /** A retry after an error. */
    fun venueError(venueId: Int, errorType: ErrorType2): BaseEvent = BaseEvent.FailureEvent(venueId, errorKey(errorType))

    fun calendarClicked(venueId: Int): BaseEvent = BaseEvent.OpenDateEvent(venueId)

    fun screenResumed(venueId: Int, venueTitle: String): BaseEvent = BaseEvent.VenueOpenEvent(venueId, venueTitle)

    /**
     * The string template prints a null date as the word null, so with no dates chosen the result
     * is null-null.
     */
    private fun range(startDate: LocalDate?, endDate: LocalDate?) =
        "${startDate?.format(dateFormatter)}-${endDate?.format(dateFormatter)}"

    /**
     * AFISHA reads the first session of the first schedule day, and REPERTORIE reads the first
     * event. If there is no such item, all three fields are null.
     */
    private fun firstOf(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        eventsState: LoadState<List<Event>, LoadMoreState>,
        venueEventsType: PosterSection,
    ): First = when (venueEventsType) {
        PosterSection.AFISHA -> {
            val schedule = schedulesState.dataOrNull()?.firstOrNull()?.schedules?.firstOrNull()
            // Only a VenueSchedule carries an event title, so other schedule items give a null
            // name. The start time is passed on as the schedule holds it and is not run through
            // timeFormatter.
            First(schedule?.eventId, (schedule as? ScheduleItem.VenueSchedule)?.eventTitle, schedule?.startDayTime)
        }
        PosterSection.REPERTORIE -> {
            val event = eventsState.dataOrNull()?.firstOrNull()
            First(event?.id?.value, event?.title, event?.startDateTime?.format(timeFormatter))
        }
    }

    private class First(val id: Long?, val name: String?, val dateTime: String?)

    /**
     * This when has no else branch, so a new ErrorType2 case stops it from compiling until that
     * case is given a key.
     */
    private fun errorKey(errorType: ErrorType2): String = when (errorType) {
        ErrorType2.NotFound -> "nichego_ne_naideno"
        ErrorType2.NoInternet -> "net_svazy"
        ErrorType2.Unexpected -> "chto-to_ne_tak"
    }
}
