package app.chat

// Data holder for date & time formatter
internal class DateTimeHolder(val dateTimeHelper: DateFormatter)
