/*
 * Holds one DateFormatter in a public read-only property.
 */
package app.chat

class DateTimeHolder2(
    val dateTimeHelper: DateFormatter
)
