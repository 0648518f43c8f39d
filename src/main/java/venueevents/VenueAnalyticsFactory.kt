/*
 * Builds the analytics events for a venue's events screen. Each public method takes data the
 * caller already holds, plus the venue id and title, and returns one AnalyticsEvent subtype.
 * Nothing is kept between calls except two fixed formatters. The load and tab-switch events share
 * buildFirstEventInfo, which picks the first schedule or the first event depending on the selected
 * PosterSection and reduces it to an id, a name and a date string. Error events go through
 * errorKey, so each ErrorType2 is reported as one fixed string.
 */
package venueevents

import app.content.Event
import app.core.common.DayWithSchedules
import app.core.common.ErrorType2
import app.core.common.ScheduleItem
import app.domain.event.EventId
import app.domain.event.PosterSection
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull

class VenueAnalyticsFactory {

    /**
     * Applied only to Event.dateTime, producing date plus 24-hour hours and minutes. Schedule
     * times are not reformatted, because startDayTime is already stored in the String? fields it
     * is copied into.
     */
    private val timeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
    /**
     * Date-only pattern for the range strings in dateRangeSearch and dateRangeFilter. A null end
     * is interpolated by Kotlin as the text null, so two missing dates give "null-null".
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    //При загрузке экрана
    fun venueEventsLoaded(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        eventsState: LoadState<List<Event>, LoadMoreState>,
        venueEventsType: PosterSection,
        venueId: Int,
        venueTitle: String
    ): AnalyticsEvent {
        // The event reported on load describes the first item of whichever list the selected tab
        // shows. An unloaded or empty list yields an event with null id, name and date.
        val info = buildFirstEventInfo(schedulesState, eventsState, venueEventsType)
        return AnalyticsEvent.ExceptionEvent(
            placeId = venueId,
            venueName = venueTitle,
            eventId = info.id,
            eventName = info.name,
            eventDate = info.dateTime
        )
    }

    // При переключении звакладок
    fun venueEventsTypeChanged(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        eventsState: LoadState<List<Event>, LoadMoreState>,
        venueEventsType: PosterSection,
        venueId: Int,
        venueTitle: String
    ): AnalyticsEvent {
        val info = buildFirstEventInfo(schedulesState, eventsState, venueEventsType)
        // The when has no else, so it is exhaustive over PosterSection. Adding a section forces a
        // new branch here and in buildFirstEventInfo.
        return when (venueEventsType) {
            PosterSection.AFISHA -> AnalyticsEvent.PageEvent(
                placeId = venueId,
                venueName = venueTitle,
                eventId = info.id,
                eventName = info.name,
                eventDate = info.dateTime
            )

            PosterSection.REPERTORIE -> AnalyticsEvent.SearchEvent(
                placeId = venueId,
                venueName = venueTitle,
                eventId = info.id,
                eventName = info.name,
                eventDate = info.dateTime
            )
        }
    }

    //При открытии события
    fun eventOpened(venueTitle: String, venueId: Int, event: Event): AnalyticsEvent =
        AnalyticsEvent.ClickEvent(
            placeId = venueId,
            eventDate = event.dateTime?.format(timeFormatter),
            venueName = venueTitle,
            eventId = event.id,
            eventName = event.title
        )

    // Нажатие на кнопку "Избранное"
    fun eventTicketClicked(
        venueTitle: String,
        venueId: Int,
        event: Event
    ): AnalyticsEvent =
        AnalyticsEvent.PurchaseEvent(
            placeId = venueId,
            venueName = venueTitle,
            eventName = event.title,
            eventId = event.id
        )

    //Нажатие на кнопку Купить
    fun scheduleSelected(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        venueId: Int,
        venueTitle: String
    ): AnalyticsEvent {
        // Reads the first schedule of the first day in the loaded data. A state without data, no
        // days, or an empty first day all leave every schedule-derived field null.
        val firstSchedule = dataOrNull(schedulesState)?.firstOrNull()
            ?.schedules?.firstOrNull()
        // Only a ScheduleItem.VenueSchedule carries eventTitle. Any other schedule subtype reports
        // a null name, while price, date and id still come through.
        return AnalyticsEvent.MetricEvent(
            placeId = venueId,
            venueName = venueTitle,
            price = firstSchedule?.price,
            eventDate = firstSchedule?.startDayTime,
            eventId = firstSchedule?.eventId,
            eventName = (firstSchedule as? ScheduleItem.VenueSchedule)?.eventTitle
        )
    }

    /**
     * Carries only the venue id. VenuePresenter calls this for the BackClicked action.
     */
    fun loading(venueId: Int): AnalyticsEvent =
        AnalyticsEvent.BackClickEvent(placeId = venueId)

    /**
     * Sent by VenuePresenter when RemoveCalendarFilterClicked arrives, with no date fields.
     */
    fun calendarFilterRemoved(venueId: Int): AnalyticsEvent =
        AnalyticsEvent.CalendarFilterRemovedEvent(placeId = venueId)

    // The calendar opened (the store's ShowCalendar), reported under the venue's id.
    fun reloadEvents(tabIndex: Int): AnalyticsEvent = AnalyticsEvent.ScreenEvent(eventId = tabIndex)

    //Нажатие на кнопку кнопкам календаря
    fun reloadSchedules(venueId: Int): AnalyticsEvent =
        AnalyticsEvent.DataSyncEvent(placeId = venueId)


    //Выбор диапазона на календаре
    fun dateRangeSearch(
        venueId: Int,
        dateFrom: LocalDate?,
        dateTo: LocalDate?
    ): AnalyticsEvent =
        AnalyticsEvent.CalendarRangeEvent(
            placeId = venueId,
            date = "${dateFrom?.format(dateFormatter)}-${dateTo?.format(dateFormatter)}"
        )

    //Изменение диапазона дат
    fun dateRangeFilter(
        venueId: Int,
        dateFrom: LocalDate?,
        dateTo: LocalDate?
    ): AnalyticsEvent =
        AnalyticsEvent.CalendarEvent(
            placeId = venueId,
            date = "${dateFrom?.format(dateFormatter)}-${dateTo?.format(dateFormatter)}"
        )

    //Ошибка загрузки списка событий
    fun eventsError(venueId: Int, errorType: ErrorType2): AnalyticsEvent =
        AnalyticsEvent.FailureEvent(
            placeId = venueId,
            description = errorKey(errorType)
        )

    /**
     * Yields an ErrorShownEvent, unlike eventsError, which yields a FailureEvent. Both use
     * errorKey, so the same ErrorType2 gets the same description in either event.
     */
    fun errorShown(venueId: Int, errorType: ErrorType2): AnalyticsEvent =
        AnalyticsEvent.ErrorShownEvent(
            placeId = venueId,
            description = errorKey(errorType)
        )

    /**
     * VenuePresenter sends this for CalendarScroll, with the venue id as its only field.
     */
    fun retryLoad(venueId: Int): AnalyticsEvent =
        AnalyticsEvent.ScreenViewEvent(placeId = venueId)

    fun emptyResults(venueId: Int): AnalyticsEvent =
        AnalyticsEvent.DataEvent(placeId = venueId)

    //Информация о первом событии выбранного списка (афиша/репертуар).
    private fun buildFirstEventInfo(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        eventsState: LoadState<List<Event>, LoadMoreState>,
        venueEventsType: PosterSection
    ): FirstEventInfo = when (venueEventsType) {
        // The afisha tab reads the schedules list and takes the first schedule of the first day.
        PosterSection.AFISHA -> {
            val firstSchedule = dataOrNull(schedulesState)?.firstOrNull()
                ?.schedules?.firstOrNull()
            FirstEventInfo(
                id = firstSchedule?.eventId,
                name = (firstSchedule as? ScheduleItem.VenueSchedule)?.eventTitle,
                dateTime = firstSchedule?.startDayTime
            )
        }

        // The repertoire tab reads the events list and formats dateTime with timeFormatter. A null
        // dateTime stays null rather than becoming text.
        PosterSection.REPERTORIE -> {
            val firstEvent = dataOrNull(eventsState)?.firstOrNull()
            FirstEventInfo(
                id = firstEvent?.id,
                name = firstEvent?.title,
                dateTime = firstEvent?.dateTime?.format(timeFormatter)
            )
        }
    }

    /**
     * Holds the three fields shared by the load and tab-change events. Every field is nullable
     * because the source list may be empty or not yet loaded.
     */
    data class FirstEventInfo(
        val id: Long?,
        val name: String?,
        val dateTime: String?
    ) {
        /**
         * Lets callers pass an EventId, which is unwrapped to its value. The argument's static
         * type picks the constructor, and a null id of either kind ends up as null.
         */
        constructor(id: EventId?, name: String?, dateTime: String?) : this(id?.value, name, dateTime)
    }

    //Код ошибки
    private fun errorKey(errorType: ErrorType2): String = when (errorType) {
        // Each ErrorType2 maps to one fixed key string. The when has no else, so a new error type
        // must be given a key here before the code compiles.
        ErrorType2.NotFound -> "nichego_ne_naideno"
        ErrorType2.NoInternet -> "net_svazy"
        ErrorType2.Unexpected -> "chto-to_ne_tak"
    }
}
