/*
 * Builds EventItem analytics events from screen inputs. The inputs are plain ids, date ranges
 * formatted as dd.MM.yyyy, error types mapped to fixed code strings, and schedule load states
 * reduced to their first schedule item. The methods do not depend on each other, and the only
 * shared state is the immutable formatter.
 */
package personevents

import app.core.common.DayWithSchedules
import app.core.common.ErrorType2
import app.core.common.ScheduleItem
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull

/** Фабрика аналитических событий [EventItem]. */
class EventFactory {

    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    /**
     * Nullable snapshot of the first loaded schedule, which is passed on into PersonEvent.
     */
    data class FirstEventInfo(
        val id: Long?,
        val name: String?,
        val dateTime: String?,
    )

    /**
     * Takes the first schedule of the first day. If there is no data, or either list is empty,
     * every field is null. The name is kept only when that item is a VenueSchedule, while the id
     * and start time come from any item.
     */
    private fun LoadState<List<DayWithSchedules>, LoadMoreState>.toFirstEventInfo(): FirstEventInfo {
        val item = dataOrNull?.firstOrNull()?.schedules?.firstOrNull()
        val positiveItem = item as? ScheduleItem.VenueSchedule
        return FirstEventInfo(item?.eventId, positiveItem?.eventTitle, item?.startDayTime)
    }

    /**
     * This when is exhaustive, so each ErrorType2 value must get its own code here before the code
     * compiles.
     */
    private fun ErrorType2.errorCode(): String = when (this) {
        ErrorType2.NotFound -> "nichego_ne_naideno"
        ErrorType2.NoInternet -> "net_svazy"
        ErrorType2.Unexpected -> "chto-to_ne_tak"
    }

    fun common(
        eventId: Int
    ): EventItem = EventItem.CommonEvent(eventId = eventId)

    fun tabEvent(
        eventId: Int
    ): EventItem = EventItem.TabEvent(eventId = eventId)

    fun scheduleEvent(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        eventId: Int,
        personTitle: String,
    ): EventItem {
        // Uses the same first-item lookup as toFirstEventInfo, but keeps the title only for a
        // PersonSchedule and also reports the price.
        val item = schedulesState.dataOrNull?.firstOrNull()?.schedules?.firstOrNull()
        val positiveItem = item as? ScheduleItem.PersonSchedule
        return EventItem.FullEvent(
            eventId = eventId,
            personTitle = personTitle,
            price = item?.price,
            startDayTime = item?.startDayTime,
            productId = item?.eventId,
            eventTitle = positiveItem?.eventTitle,
        )
    }

    /**
     * Null bounds print as the text null, so two null dates give "null-null". Otherwise both dates
     * are written as dd.MM.yyyy and joined by a hyphen.
     */
    fun dateRangeEvent(
        eventId: Int,
        dateFrom: LocalDate?,
        dateTo: LocalDate?,
    ): EventItem = EventItem.DateRangeEvent(
        eventId = eventId,
        calendarDate = "${dateFrom?.format(dateFormatter)}-${dateTo?.format(dateFormatter)}"
    )

    /**
     * Builds the same range text as dateRangeEvent; only the resulting event class differs.
     */
    fun shortDateRangeEvent(
        eventId: Int,
        dateFrom: LocalDate?,
        dateTo: LocalDate?,
    ): EventItem = EventItem.ShortDateRangeEvent(
        eventId = eventId,
        calendarDate = "${dateFrom?.format(dateFormatter)}-${dateTo?.format(dateFormatter)}"
    )

    fun dataEvent(
        eventId: Int,
    ): EventItem = EventItem.DataEvent(eventId = eventId)

    fun plainDataEvent(
        eventId: Int,
    ): EventItem = EventItem.PlainDataEvent(eventId = eventId)

    fun profileEvent(
        eventId: Int,
    ): EventItem = EventItem.ProfileEvent(eventId = eventId)

    fun errorEvent(
        eventId: Int,
        errorType: ErrorType2,
    ): EventItem = EventItem.ErrorEvent(
        eventId = eventId,
        error = errorType.errorCode(),
    )

    fun errorDateEvent(
        eventId: Int,
        errorType: ErrorType2,
    ): EventItem = EventItem.ErrorDateEvent(
        eventId = eventId,
        error = errorType.errorCode(),
    )

    fun personEvent(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        eventId: Int,
        personTitle: String,
    ): EventItem {
        val eventInfo = schedulesState.toFirstEventInfo()
        return EventItem.PersonEvent(
            eventId = eventId,
            personTitle = personTitle,
            productId = eventInfo.id,
            name = eventInfo.name,
            dateTime = eventInfo.dateTime,
        )
    }

    companion object
}
