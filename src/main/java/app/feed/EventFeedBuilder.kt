/*
 * Builds one feed list of Selection items from customer events and venues, laid out as three
 * blocks joined end to end. buildFeed splits venues by whether they were created today and events
 * by whether they have ended. It then sorts each part by calendar day relative to the current date
 * and passes the parts to three merge helpers. Day checks use each value's own zone, while every
 * sort key is a date in the system default zone.
 */
package app.feed

import app.content.CustomerEvent
import app.content.Venue
import app.domain.event.Selection
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

class EventFeedBuilder {
    /**
     * Shared by the three Selection comparators, so every sort key is a calendar date in the
     * system default zone; time of day never affects order.
     */
    private val dateSelector: (Selection) -> LocalDate = { dateOf(it) }

    private fun dateOf(item: Selection): LocalDate = when (item) {
        is Selection.CustomerEventSelection -> item.customerEvent.dateTime
            .withZoneSameInstant(ZoneId.systemDefault())
            .toLocalDate()
        is Selection.VenueSelection -> item.venue.createDateTime
            .withZoneSameInstant(ZoneId.systemDefault())
            .toLocalDate()
    }

    /**
     * Each day check converts now into the value's own zone, so near midnight "today" for an event
     * stored in another zone can differ from the system date.
     */
    private fun isFuture(time: ZonedDateTime) = time
        .toLocalDate()
        .isAfter(todayIn(time.zone))

    private fun isPast(time: ZonedDateTime) = time
        .toLocalDate()
        .isBefore(todayIn(time.zone))

    private fun isToday(time: ZonedDateTime) = time
        .toLocalDate()
        .isEqual(todayIn(time.zone))

    /**
     * Matches when the date minus one day equals today, meaning the value falls on the day after
     * today: with today as day D, D+1 passes and D-1 does not.
     */
    private fun isYesterday(time: ZonedDateTime) = time
        .toLocalDate()
        .minusDays(1L)
        .isEqual(todayIn(time.zone))

    /**
     * Mirror of the check above: matches a value dated on the day before today, D-1 when today is
     * D.
     */
    private fun isTomorrow(time: ZonedDateTime) = time
        .toLocalDate()
        .plusDays(1L)
        .isEqual(todayIn(time.zone))

    private fun todayIn(id: ZoneId): LocalDate = ZonedDateTime.now()
        .withZoneSameInstant(id)
        .toLocalDate()

    /**
     * First list holds events ending now or later, so an end exactly equal to now counts as
     * active; the second holds ended events. A missing group becomes an empty list.
     */
    private fun splitByActive(
        list: List<CustomerEvent>
    ): Pair<List<CustomerEvent>, List<CustomerEvent>> = list
        .groupBy { !it.endDateTime.isBefore(ZonedDateTime.now()) }
        .let { it[true].orEmpty() to it[false].orEmpty() }

    private fun splitVenuesByToday(list: List<Venue>): Pair<List<Venue>, List<Venue>> = list
        .groupBy { isToday(it.createDateTime) }
        .let { it[true].orEmpty() to it[false].orEmpty() }

    /**
     * The two event lists keep their given order, first list first; only the venues are sorted by
     * ascending date before being appended.
     */
    private fun mergeWithVenues(
        list: List<CustomerEvent>, list1: List<CustomerEvent>, list2: List<Venue>
    ): List<Selection> = buildList<Selection> {
        addAll(list.map(Selection::CustomerEventSelection))
        addAll(list1.map(Selection::CustomerEventSelection))
    }.toMutableList().apply {
        addAll(
            list2.map(Selection::VenueSelection).sortedWith(
                comparator = AscendingDateComparator(dateSelector = dateSelector)
            )
        )
    }

    /**
     * sortedWith is stable, so items with the same date keep the first list's items ahead of the
     * second's.
     */
    private fun mergeEventsByDate(
        list: List<CustomerEvent>, list1: List<CustomerEvent>
    ): List<Selection> = (
            list.map(Selection::CustomerEventSelection)
                    + list1.map(Selection::CustomerEventSelection)
            ).sortedWith(
        comparator = EventDateComparator(
            dateSelector = dateSelector
        )
    )

    private fun mergeVenueEventsByDate(
        list: List<CustomerEvent>, list1: List<CustomerEvent>, list2: List<Venue>
    ): List<Selection> = (
            list.map(Selection::CustomerEventSelection)
                    + list1.map(Selection::CustomerEventSelection)
                    + list2.map(Selection::VenueSelection)
            ).sortedWith(
        comparator = DescendingDateComparator(dateSelector = dateSelector)
    )

    private class AscendingDateComparator(
        private val dateSelector: (Selection) -> LocalDate
    ) : Comparator<Selection> {
        override fun compare(o1: Selection?, o2: Selection?): Int = compareValues(
            dateSelector(o1!!), dateSelector(o2!!)
        )
    }

    private class EventDateComparator(
        private val dateSelector: (Selection) -> LocalDate
    ) : Comparator<Selection> {
        override fun compare(o1: Selection?, o2: Selection?): Int = compareValues(
            dateSelector(o1!!), dateSelector(o2!!)
        )
    }

    private class DescendingDateComparator(
        private val dateSelector: (Selection) -> LocalDate
    ) : Comparator<Selection> {
        override fun compare(o1: Selection?, o2: Selection?): Int = compareValues(
            dateSelector(o2!!), dateSelector(o1!!)
        )
    }

    /**
     * Orders by the date the venue was added.
     */
    private class VenueDateComparator : Comparator<Venue> {
        override fun compare(o1: Venue?, o2: Venue?): Int =
            compareValues(o1!!.createDateTime, o2!!.createDateTime)
    }

    /**
     * Result order: today's finished events, today's active events, then today's venues in
     * ascending order; next, finished events dated the day after today together with active events
     * dated after today, ascending; last, past active events, finished events dated the day before
     * today and all other venues, descending. Finished events on any other day are left out.
     */
    fun buildFeed(
        customerEvents: List<CustomerEvent>, venues: List<Venue>
    ): List<Selection> {
        // Sorting by creation time before the split means venuesToday is already in creation
        // order.
        val (venuesToday, venuesOther) = venues
            .sortedWith(VenueDateComparator())
            .asSequence()
            .let { splitVenuesByToday(it.toList()) }
            .toList()

        val (activeEvents, finishedEvents) = customerEvents
            .asSequence()
            .let { splitByActive(list = it.toList()) }
            .toList()

        val (todayActive, futureActive, pastActive) = activeEvents
            .let { eventList ->
                Triple(
                    eventList.filter { isToday(it.dateTime) },
                    eventList.filter { isFuture(it.dateTime) },
                    eventList.filter { isPast(it.dateTime) },
                )
            }

        val (todayFinished, yesterdayFinished, tomorrowFinished) = finishedEvents
            .let { eventList ->
                Triple(
                    eventList.filter { isToday(it.dateTime) },
                    eventList.filter { isYesterday(it.dateTime) },
                    eventList.filter { isTomorrow(it.dateTime) },
                )
            }

        return (
                mergeWithVenues(
                    todayFinished, todayActive, venuesToday
                ) + mergeEventsByDate(
                    yesterdayFinished, futureActive
                ) + mergeVenueEventsByDate(
                    pastActive, tomorrowFinished, venuesOther
                )
                )
    }
}
