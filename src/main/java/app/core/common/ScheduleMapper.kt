/*
 * Converts paged schedule days from the domain layer into display models. mapResult rewraps a load
 * state, and mapDays turns each day into a DayWithSchedules with a weekday label, a weekend flag
 * and a day number. Each day's schedules are mapped one to one into the matching ScheduleItem
 * variant. Start times are rendered through the shared formatters below, so the screens receive
 * only strings.
 */
package app.core.common

import app.domain.event.EventSchedule
import app.domain.event.PersonSchedule
import app.domain.event.ScheduleDay
import app.domain.event.VenueSchedule
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import ui.loadstate.LoadMoreState
import ui.loadstate.LoadState

/**
 * Only Content carries data: its days are mapped, and pagination passes through untouched, so
 * load-more progress survives the conversion.
 */
fun LoadState<List<ScheduleDay>, LoadMoreState>.mapResult(): LoadState<List<DayWithSchedules>, LoadMoreState> {
    // The when is returned as a value with no else branch, so each new LoadState case needs its
    // own branch here.
    return when (this) {
        is LoadState.Content -> LoadState.Content(
            data = data.mapDays(),
            pagination = pagination
        )
        // These states hold no payload, so the same objects are returned under the new type
        // parameter.
        LoadState.Loading -> LoadState.Loading
        LoadState.Empty -> LoadState.Empty
        LoadState.NetworkUnavailable -> LoadState.NetworkUnavailable
        LoadState.Error -> LoadState.Error
    }
}

/**
 * Weekday labels come out in Russian, and changing this locale changes every dayOfWeek string.
 */
private val locale = Locale("ru", "RU")
/**
 * HH is the 24-hour clock, so a start at half past seven in the evening gives "19:30".
 */
private val timeFormat = DateTimeFormatter.ofPattern("HH:mm")
/**
 * The date comes first in year-month-day order with zero padding, so these strings sort in time
 * order as plain text.
 */
private val dateTimeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

/**
 * The order of days, and of schedules within each day, is kept as given. Each domain variant maps
 * to the ScheduleItem variant of the same name, with minPrice becoming price. A null startDateTime
 * yields empty time and startDayTime instead of failing.
 */
fun List<ScheduleDay>.mapDays(): List<DayWithSchedules> {
    return map { day ->
        val date: LocalDate = day.day

        // SHORT_STANDALONE gives the stand-alone short weekday name. Only Saturday and Sunday
        // count as weekend. dayOfMonth has no leading zero, so the 5th gives "5".
        DayWithSchedules(
            dayOfWeek = date.dayOfWeek.getDisplayName(
                TextStyle.SHORT_STANDALONE,
                locale
            ),
            isWeekend = date.dayOfWeek == DayOfWeek.SATURDAY
                || date.dayOfWeek == DayOfWeek.SUNDAY,
            dayOfMonth = date.dayOfMonth.toString(),
            localDate = date,
            schedules = day.schedules.map { schedule ->

                when (schedule) {

                    is VenueSchedule -> ScheduleItem.VenueSchedule(
                        time = schedule.startDateTime?.format(timeFormat).orEmpty(),
                        startDayTime = schedule.startDateTime?.format(dateTimeFormat).orEmpty(),
                        price = schedule.minPrice,
                        linkToPay = schedule.linkToPay,
                        cashback = schedule.cashback,
                        eventId = schedule.eventId,
                        eventTitle = schedule.eventTitle,
                        promotion = schedule.promotion,
                        eventStatus = schedule.eventStatus,
                        promotions = schedule.promotions
                    )

                    is PersonSchedule -> ScheduleItem.PersonSchedule(
                        time = schedule.startDateTime?.format(timeFormat).orEmpty(),
                        startDayTime = schedule.startDateTime?.format(dateTimeFormat).orEmpty(),
                        price = schedule.minPrice,
                        linkToPay = schedule.linkToPay,
                        cashback = schedule.cashback,
                        promotion = schedule.promotion,
                        eventId = schedule.eventId,
                        eventStatus = schedule.eventStatus,
                        promotions = schedule.promotions,
                        venueTitle = schedule.venueTitle,
                        eventTitle = schedule.eventTitle,
                        regionTitle = schedule.regionTitle
                    )

                    is EventSchedule -> ScheduleItem.EventSchedule(
                        time = schedule.startDateTime?.format(timeFormat).orEmpty(),
                        startDayTime = schedule.startDateTime?.format(dateTimeFormat).orEmpty(),
                        price = schedule.minPrice,
                        linkToPay = schedule.linkToPay,
                        cashback = schedule.cashback,
                        promotion = schedule.promotion,
                        eventId = schedule.eventId,
                        venueTitle = schedule.venueTitle,
                        eventStatus = schedule.eventStatus,
                        promotions = schedule.promotions
                    )
                }
            }
        )
    }
}
