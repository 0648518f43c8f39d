/*
 * Navigation events for this screen: the schedule list or a URL.
 */
package eventschedule

import navigation.NavEvent

public sealed interface ScheduleDestination : NavEvent {

    public object ListDestination : ScheduleDestination

    public class UrlDestination(public val url: String) : ScheduleDestination
}
