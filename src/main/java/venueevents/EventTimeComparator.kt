/*
 * Orders schedule days by their day value, ascending, with any null first.
 */
package venueevents

import app.domain.event.ScheduleDay

class EventTimeComparator : Comparator<ScheduleDay> {
    override fun compare(a: ScheduleDay, b: ScheduleDay): Int =
        compareValues(a.day, b.day)
}
