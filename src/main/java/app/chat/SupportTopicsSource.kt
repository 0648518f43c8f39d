/*
 * Builds fixed lists of appeal records chosen by a zone number, and moves formatted timestamps
 * back by whole days. getTopics picks one hard-coded list per zone. It fills each date either from
 * a literal Long constant or from the current clock, through the DateFormatter or
 * TimeFormatter.formatNow, so only some dates repeat between calls. shiftDate parses a timestamp
 * string with the same DateFormatter, shifts it on a calendar and formats it again. The formatter
 * is the only state, and it is only read.
 */
package app.chat

import app.chat.model.AppealDto
import app.chat.model.AppealStatus
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * Set once and only read. Every formatted date in getTopics, and both the parse and the format in
 * shiftDate, go through it, so changing its output changes the lists and shiftDate together.
 */
class SupportTopicsSource(@JvmField val dateTimeHelper: DateFormatter) {

    /**
     * Rebuilds the chosen list on every call. Clock-based dates reflect that call's time, while
     * dates from literal constants stay fixed. Ids do not repeat across zones: null gives 1 to 10,
     * zone 2 gives 11 to 20 and zone 3 gives 21 to 27. Every record in all three lists sets
     * showHelp to true.
     */
    fun getTopics(userZone: Int?): List<AppealDto> {
        // The when matches the nullable zone as it is, so null is its own branch and picks the
        // default list. Any other number, such as 1 or 4, reaches else and returns an empty list
        // without an error.
        return when(userZone){
            // Zone 2 has ten records: 2 IN_PROGRESS (11, 17), 5 RESOLVED (12, 14, 18, 19, 20) and
            // 3 NEED_CHECK (13, 15, 16). Appeal numbers run from 6 to 25 digits, and 17 to 20
            // share one number, so the number cannot serve as a key. Ids 11 and 12 take their
            // dates from literal constants, id 14 from Calendar.getInstance through
            // formatIsoTimestamp, and the rest from formatNow. Id 12 also sets solution and
            // source, and ids 14 and 16 set source.
            2 -> listOf(
                AppealDto(
                    id = "11",
                    appealNum = "20045678901234",
                    providerName = "Тарифы и услуги",
                    date = dateTimeHelper.formatIsoTimestamp(999999L),
                    status = AppealStatus.IN_PROGRESS,
                    channelId = "KION",
                    showHelp = true,
                ),
                AppealDto(
                    id = "12",
                    appealNum = "2004567890123",
                    providerName = "Вопрос по продлению подписки",
                    date = dateTimeHelper.formatIsoTimestamp(1111111L),
                    status = AppealStatus.RESOLVED,
                    channelId = "MTS_Music",
                    solution = TimeFormatter.formatNow(dateTimeHelper),
                    source = "Почтой РФ",
                    showHelp = true,
                ),
                AppealDto(
                    id = "13",
                    appealNum = "200456789012",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.NEED_CHECK,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "14",
                    appealNum = "20045678901",
                    providerName = "Роуминг",
                    date = dateTimeHelper.formatIsoTimestamp(Calendar.getInstance().timeInMillis),
                    status = AppealStatus.RESOLVED,
                    source = "Почтой РФ",
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "15",
                    appealNum = "2004561234567891012345678",
                    providerName = "Очень длинный заголовок, Очень длинный заголовок, Очень длинный заголовок",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.NEED_CHECK,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "16",
                    appealNum = "2004567890123456",
                    providerName = "Роуминг тут",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.NEED_CHECK,
                    channelId = "MY_MTS",
                    source = "",
                    showHelp = true,
                ),
                AppealDto(
                    id = "17",
                    appealNum = "200456",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.IN_PROGRESS,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "18",
                    appealNum = "200456",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.RESOLVED,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "19",
                    appealNum = "200456",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.RESOLVED,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "20",
                    appealNum = "200456",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.RESOLVED,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
            )
            // Zone 3 has seven records. Ids 21 to 25 follow 11 to 15, and 26 and 27 follow 17 and
            // 18, with appeal numbers starting with 3. That gives 2 IN_PROGRESS, 3 RESOLVED and 2
            // NEED_CHECK. The clock is read in different places: id 22's solution comes from
            // Calendar.getInstance through formatIsoTimestamp, and id 24's date comes from
            // formatNow. Ids 26 and 27 share one appeal number.
            3 -> listOf(
                AppealDto(
                    id = "21",
                    appealNum = "30045678901234",
                    providerName = "Тарифы и услуги",
                    date = dateTimeHelper.formatIsoTimestamp(999999L),
                    status = AppealStatus.IN_PROGRESS,
                    channelId = "KION",
                    showHelp = true,
                ),
                AppealDto(
                    id = "22",
                    appealNum = "3004567890123",
                    providerName = "Вопрос по продлению подписки",
                    date = dateTimeHelper.formatIsoTimestamp(1111111L),
                    status = AppealStatus.RESOLVED,
                    channelId = "MTS_Music",
                    solution = dateTimeHelper.formatIsoTimestamp(Calendar.getInstance().timeInMillis),
                    source = "Почтой РФ",
                    showHelp = true,
                ),
                AppealDto(
                    id = "23",
                    appealNum = "300456789012",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.NEED_CHECK,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "24",
                    appealNum = "30045678901",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.RESOLVED,
                    source = "Почтой РФ",
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "25",
                    appealNum = "3004561234567891012345678",
                    providerName = "Очень длинный заголовок, Очень длинный заголовок, Очень длинный заголовок",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.NEED_CHECK,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "26",
                    appealNum = "300456",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.IN_PROGRESS,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "27",
                    appealNum = "300456",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.RESOLVED,
                    channelId = "MY_MTS",
                    showHelp = true,
                ))
            // The null zone returns ten records with the same statuses, titles and fields as zone
            // 2, with ids 1 to 10 and appeal numbers starting with 1. The one Calendar-based date
            // sits on id 7, while id 4 uses formatNow.
            null -> listOf(
                AppealDto(
                    id = "1",
                    appealNum = "10045678901234",
                    providerName = "Тарифы и услуги",
                    date = dateTimeHelper.formatIsoTimestamp(999999L),
                    status = AppealStatus.IN_PROGRESS,
                    channelId = "KION",
                    showHelp = true,
                ),
                AppealDto(
                    id = "2",
                    appealNum = "1004567890123",
                    providerName = "Вопрос по продлению подписки",
                    date = dateTimeHelper.formatIsoTimestamp(1111111L),
                    status = AppealStatus.RESOLVED,
                    channelId = "MTS_Music",
                    solution = TimeFormatter.formatNow(dateTimeHelper),
                    source = "Почтой РФ",
                    showHelp = true,
                ),
                AppealDto(
                    id = "3",
                    appealNum = "100456789012",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.NEED_CHECK,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "4",
                    appealNum = "10045678901",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.RESOLVED,
                    source = "Почтой РФ",
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "5",
                    appealNum = "1004561234567891012345678",
                    providerName = "Очень длинный заголовок, Очень длинный заголовок, Очень длинный заголовок",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.NEED_CHECK,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "6",
                    appealNum = "1004567890123456",
                    providerName = "Роуминг тут",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.NEED_CHECK,
                    channelId = "MY_MTS",
                    source = "",
                    showHelp = true,
                ),
                AppealDto(
                    id = "7",
                    appealNum = "100456",
                    providerName = "Роуминг",
                    date = dateTimeHelper.formatIsoTimestamp(Calendar.getInstance().timeInMillis),
                    status = AppealStatus.IN_PROGRESS,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "8",
                    appealNum = "100456",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.RESOLVED,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "9",
                    appealNum = "100456",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.RESOLVED,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
                AppealDto(
                    id = "10",
                    appealNum = "100456",
                    providerName = "Роуминг",
                    date = TimeFormatter.formatNow(dateTimeHelper),
                    status = AppealStatus.RESOLVED,
                    channelId = "MY_MTS",
                    showHelp = true,
                ),
            )
            else -> emptyList()
        }
    }
    /**
     * Moves the timestamp back by days. A positive count gives an earlier date, a negative count a
     * later one, and zero only round-trips the value through parse and format. Example: day 5 of a
     * month with days = 3 gives day 2, and day 1 with days = 2 rolls into the previous month.
     */
    fun shiftDate(timestamp: String, days: Int): String {
        // The string is not checked here, so text the formatter cannot read is handled by
        // parseTimestamp alone. Its Long result is used as epoch milliseconds below.
        val date = dateTimeHelper.parseTimestamp(timestamp)
        // The no-argument GregorianCalendar uses the default time zone and locale, so the shift
        // counts local calendar days rather than fixed 24-hour blocks.
        val cal = GregorianCalendar()
        // Replaces the current time that the constructor filled in. Without it, the shift would
        // start from now instead of from the parsed timestamp.
        cal.timeInMillis = date
        // Adding the negated count to DATE subtracts days and carries into month and year. The
        // local time of day is kept, so a day that crosses a daylight-saving change spans 23 or 25
        // hours of milliseconds.
        cal.add(GregorianCalendar.DATE, -days)
        // The result always comes back in formatIsoTimestamp's layout, the same one getTopics uses
        // for its constant dates.
        return dateTimeHelper.formatIsoTimestamp(cal.timeInMillis)
    }

}
