/*
 * Builds analytics events for the person details screen, one method per screen situation, and each
 * method sets the caller's paramsCount as commonEventCode. Methods that take load states read only
 * loaded data through dataOrNull, so a state without data leaves the matching fields null. The
 * schedule-based methods all look at the first schedule item of the first day. firstEventInfo
 * packs that lookup into a private holder shared by withSchedule and withFirstEvent. The only
 * state the instance keeps is a date formatter, so calls can come in any order.
 */
package persondetails

import app.content.PersonInfo
import app.core.common.DayWithSchedules
import app.core.common.ErrorType
import app.core.common.ScheduleItem
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState
import ui.loadstate.dataOrNull
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import persondetails.AnalyticsEvent.*

internal class AnalyticsEventFactory {

    companion object

    // Dates are written as zero-padded day, month and year separated by dots.
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    fun idle(paramsCount: Int): AnalyticsEvent = CommonEvent(paramsCount)

    // Both dates are formatted and joined by a hyphen. Kotlin string concatenation turns a null
    // date into the text "null", so a range with no end date produces text ending in "-null".
    fun dateRangeLabel(paramsCount: Int, startDate: LocalDate?, endDate: LocalDate?): AnalyticsEvent = CalendarDataEvent(
        commonEventCode = paramsCount,
        calendarDate = startDate?.format(dateFormatter) + "-" + endDate?.format(dateFormatter)
    )


    fun loading(paramsCount: Int): AnalyticsEvent = DataEvent(paramsCount)

    fun empty(paramsCount: Int): AnalyticsEvent = ScrollEvent(paramsCount)

    // query is the person's title, or null while person data is not loaded.
    fun personOnly(
        personState: LoadState<PersonInfo, Unit>,
        paramsCount: Int
    ): AnalyticsEvent = SearchEvent(
        commonEventCode = paramsCount,
        query = personState.dataOrNull()?.title,
    )

    // Each ErrorType maps to a fixed label. The when is exhaustive, so a new ErrorType value needs
    // a branch here and in errorWithRetry, which uses the same labels but emits ErrorFormEvent.
    fun error(paramsCount: Int, errorType: ErrorType): AnalyticsEvent = ErrorEvent(
        commonEventCode = paramsCount,
        error = when (errorType) {
            ErrorType.NoInternet -> "net_svazy"
            ErrorType.Unexpected -> "chto-to_ne_tak"
            ErrorType.NotFound -> "nichego_ne_naideno"
        }
    )

    fun errorWithRetry(paramsCount: Int, errorType: ErrorType): AnalyticsEvent = ErrorFormEvent(
        commonEventCode = paramsCount,
        error = when (errorType) {
            ErrorType.NoInternet -> "net_svazy"
            ErrorType.Unexpected -> "chto-to_ne_tak"
            ErrorType.NotFound -> "nichego_ne_naideno"
        }
    )

    fun retry(paramsCount: Int): AnalyticsEvent = TapEvent(paramsCount)

    fun offline(paramsCount: Int): AnalyticsEvent = ButtonEvent(paramsCount)

    fun content(
        personState: LoadState<PersonInfo, Unit>,
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        paramsCount: Int
    ): AnalyticsEvent {
        // Takes the first item of the first day. The result is null if schedules are not loaded,
        // the list is empty or the first day has no items.
        val scheduleItem = schedulesState.dataOrNull()?.firstOrNull()?.schedules?.firstOrNull()
        // price fills eventCategoryId and startDayTime fills eventCategoryName. productName is set
        // only when the first item is a VenueSchedule.
        return ValueEvent(
            commonEventCode = paramsCount,
            eventContextId = personState.dataOrNull()?.title,
            eventCategoryId = scheduleItem?.price,
            eventCategoryName = scheduleItem?.startDayTime,
            productId = scheduleItem?.eventId,
            productName = (scheduleItem as? ScheduleItem.VenueSchedule)?.eventTitle
        )
    }

    // Builds the same range text as dateRangeLabel but wraps it in CalendarDateEvent.
    fun dateRangeState(paramsCount: Int, startDate: LocalDate?, endDate: LocalDate?): AnalyticsEvent = CalendarDateEvent(
        paramsCount,
        calendarDate = startDate?.format(dateFormatter) + "-" + endDate?.format(dateFormatter)
    )

    // withSchedule and withFirstEvent fill identical fields and differ only in emitting
    // ItemViewEvent or ItemClickEvent.
    fun withSchedule(
        personState: LoadState<PersonInfo, Unit>,
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        paramsCount: Int
    ): AnalyticsEvent = firstEventInfo(schedulesState).let { firstEvent ->
        ItemViewEvent(
            commonEventCode = paramsCount,
            eventContextId = personState.dataOrNull()?.title,
            productId = firstEvent.id,
            productName = firstEvent.name,
            contentName = firstEvent.dateTime,
        )
    }

    fun withFirstEvent(
        personState: LoadState<PersonInfo, Unit>,
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        paramsCount: Int
    ): AnalyticsEvent = firstEventInfo(schedulesState).let { firstEvent ->
        ItemClickEvent(
            commonEventCode = paramsCount,
            eventContextId = personState.dataOrNull()?.title,
            productId = firstEvent.id,
            productName = firstEvent.name,
            contentName = firstEvent.dateTime,
        )
    }

    // A missing level anywhere in the lookup yields an info with all three fields null. name stays
    // null for items that are not VenueSchedule, even when id and dateTime are present.
    private fun firstEventInfo(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>
    ): FirstEventInfo {
        val scheduleItem = schedulesState.dataOrNull()?.firstOrNull()?.schedules?.firstOrNull()
        val venueSchedule = scheduleItem as? ScheduleItem.VenueSchedule
        return FirstEventInfo(
            id = scheduleItem?.eventId,
            name = venueSchedule?.eventTitle,
            dateTime = scheduleItem?.startDayTime
        )
    }

    private data class FirstEventInfo(
        val id: Long?,
        val name: String?,
        val dateTime: String?
    )
}
