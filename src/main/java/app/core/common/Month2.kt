package app.core.common

/** The calendar's month (app.calendar) under the name it uses. */
typealias Month2 = Month
