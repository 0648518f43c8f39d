/*
 * Converts appeal DTOs into Appeal objects in input order. Each creation timestamp is parsed
 * through the injected formatter, and the estimation date is set 24 hours after it. Statuses are
 * mapped one-to-one to the local enum, and each appeal gets an order index from a counter kept by
 * the mapper.
 */
package app.chat

import app.chat.model.AppealDto
import app.chat.model.AppealStatus as ModelAppealStatus
import java.util.Calendar
import java.util.GregorianCalendar

class AppealMapper2(private val dateTimeHelper: DateFormatter) {

    /**
     * Never reset, so indices continue across calls; mapping 3 DTOs yields 0, 1, 2, and the next
     * call starts at 3.
     */
    private var counter: Int = 0

    fun mapAppeals(appealsDto: List<AppealDto>): ArrayList<Appeal> =
        appealsDto.mapTo(ArrayList(appealsDto.size)) { appealDto: AppealDto ->
            val calendar: Calendar = GregorianCalendar()
            val creationDateValue = dateTimeHelper.parseTimestamp(appealDto.createDate)
            with(calendar) {
                timeInMillis = creationDateValue
                // Adding 24 to HOUR_OF_DAY rolls into the next day, so a 10:00 creation gives an
                // estimation at 10:00 the following day.
                add(Calendar.HOUR_OF_DAY, 24)
            }
            Appeal(
                id = appealDto.id,
                number = appealDto.number,
                theme = appealDto.theme,
                createDate = creationDateValue,
                estimationDate = calendar.timeInMillis,
                status = when (appealDto.status) {
                    ModelAppealStatus.IN_PROGRESS -> AppealStatus.IN_PROGRESS
                    ModelAppealStatus.RESOLVED -> AppealStatus.RESOLVED
                    ModelAppealStatus.NEED_CHECK -> AppealStatus.NEED_CHECK
                },
                serviceName = appealDto.serviceName,
                closeDate = appealDto.closeDate?.let(dateTimeHelper::parseTimestamp),
                terminationReasonCode = appealDto.terminationReasonCode,
                orderIndex = counter++,
                description = appealDto.description,
                singleIncident = appealDto.singleIncident,
                massIncident = appealDto.massIncident
            )
        }
}
