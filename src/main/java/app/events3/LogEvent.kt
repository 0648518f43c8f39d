/*
 * A closed set of log event kinds, each fixed to a string value.
 */
package app.events3

sealed class LogEvent(val value: String) {
    private val eventTypeKey = "event_type"
    class Log : LogEvent("log")
    class SessionIdBuilder :
        LogEvent("error")
}
