/*
 * Reports a date filter tap on the Afisha route under the CommonEvent prefix. It turns an optional
 * start and end date into the text sent as eventContent.
 */
package app.events2

import analytics.EventParams
import analytics.ParamsProvider
import analytics.TrackingEvent
import analytics2.ActionGroup
import analytics2.EventAction
import analytics2.EventCategoryParam
import analytics2.EventContentParam
import analytics2.EventLabel
import analytics2.ScreenRoute
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class DateRangeEvent(private val startDate: LocalDate?, private val endDate: LocalDate?) :
    ParamsProvider {

    /**
     * The text is chosen once, at construction. If either date is null, it is the literal "date".
     * If the dates are equal, it is one dd.MM.yyyy string. Otherwise it is two such strings joined
     * by a hyphen, start first. Nothing reorders them, so an end before the start is written as
     * passed.
     */
    private val dateText = if (startDate != null && endDate != null) {
        if (startDate == endDate) {
            startDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        } else {
            "${startDate.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))}-${
                endDate.format(
                    DateTimeFormatter.ofPattern("dd.MM.yyyy")
                )
            }"
        }
    } else "date"

    override val prefix: String = TrackingEvent.CommonEvent.code

    /**
     * eventContent carries dateText. The category and label are shared with MonthEvent, which
     * sends a plain month string in the same field.
     */
    override val params: EventParams = EventParams(
        screenRoute = ScreenRoute.AfishaRoute,
        actionGroup = ActionGroup.Interactions,
        eventCategory = EventCategoryParam.Filter2,
        eventAction = EventAction.ElementTap,
        eventLabel = EventLabel.Date2,
        eventContext = null,
        productName = null,
        productId = null,
        eventContent = EventContentParam(dateText),

        filterName = null,
    )
}
