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

internal class AnalyticsEventFactory {

    companion object

    /**
     * Day and month are zero-padded to two digits and the year is four digits, separated by dots.
     * The formatter is immutable, so one shared instance is enough.
     */
    private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

    fun idle(paramsCount: Int): AnalyticsEvent = CommonEvent(paramsCount)

    fun dateRangeLabel(paramsCount: Int, startDate: LocalDate?, endDate: LocalDate?): AnalyticsEvent = CalendarDataEvent(
        paramsCount = paramsCount,
        startDate = startDate?.format(dateFormatter) + "-" + endDate?.format(dateFormatter)
    )


    fun loading(paramsCount: Int): AnalyticsEvent = DataEvent(paramsCount)

    fun empty(paramsCount: Int): AnalyticsEvent = SearchEvent(paramsCount)

    fun personOnly(
        personState: LoadState<PersonInfo, Unit>,
        paramsCount: Int
    ): AnalyticsEvent = ScreenViewEvent(
        paramsCount = paramsCount,
        name = personState.dataOrNull()?.title,
    )

    fun error(paramsCount: Int, errorType: ErrorType): AnalyticsEvent = ErrorEvent(
        paramsCount = paramsCount,
        errorType = when (errorType) {
            ErrorType.NoInternet -> "net_svazy"
            ErrorType.Unexpected -> "chto-to_ne_tak"
            ErrorType.NotFound -> "nichego_ne_naideno"
        }
    )

    fun errorWithRetry(paramsCount: Int, errorType: ErrorType): AnalyticsEvent = ErrorFormEvent(
        paramsCount = paramsCount,
        errorType = when (errorType) {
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
        // Only the first schedule of the first day is reported. If the data, the day list or its
        // schedules are missing or empty, every schedule field is null.
        val scheduleItem = schedulesState.dataOrNull()?.firstOrNull()?.schedules?.firstOrNull()
        return ValueEvent(
            paramsCount = paramsCount,
            name = personState.dataOrNull()?.title,
            price = scheduleItem?.price,
            dateTime = scheduleItem?.startDayTime,
            id = scheduleItem?.eventId,
            title = (scheduleItem as? ScheduleItem.VenueSchedule)?.eventTitle
        )
    }

    fun dateRangeState(paramsCount: Int, startDate: LocalDate?, endDate: LocalDate?): AnalyticsEvent = CalendarDateEvent(
        paramsCount,
        startDate = startDate?.format(dateFormatter) + "-" + endDate?.format(dateFormatter)
    )

    fun withSchedule(
        personState: LoadState<PersonInfo, Unit>,
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        paramsCount: Int
    ): AnalyticsEvent = firstEventInfo(schedulesState).let { firstEvent ->
        ItemViewEvent(
            paramsCount = paramsCount,
            name = personState.dataOrNull()?.title,
            id = firstEvent.id,
            title = firstEvent.name,
            dateTime = firstEvent.dateTime,
        )
    }

    fun withFirstEvent(
        personState: LoadState<PersonInfo, Unit>,
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>,
        paramsCount: Int
    ): AnalyticsEvent = firstEventInfo(schedulesState).let { firstEvent ->
        ItemClickEvent(
            paramsCount = paramsCount,
            name = personState.dataOrNull()?.title,
            id = firstEvent.id,
            title = firstEvent.name,
            dateTime = firstEvent.dateTime,
        )
    }

    private fun firstEventInfo(
        schedulesState: LoadState<List<DayWithSchedules>, LoadMoreState>
    ): FirstEventInfo {
        // This uses the same first-item rule as content, so the view and click events describe the
        // same event.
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
