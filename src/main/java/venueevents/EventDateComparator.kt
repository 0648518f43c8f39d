/*
 * Orders schedule items by start date-time, ascending; compareValues puts null values first.
 */
package venueevents

import app.domain.event.ScheduleItem

class EventDateComparator : Comparator<ScheduleItem> {
    override fun compare(a: ScheduleItem, b: ScheduleItem): Int =
        compareValues(a.startDateTime, b.startDateTime)
}
