/*
 * Holds a single DateFormatter so it can be passed around as one value.
 */
package app.chat

class DateTimeHelperHolder(val dateTimeHelper: DateFormatter)
