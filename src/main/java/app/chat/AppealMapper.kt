package app.chat

import app.model3.AppealsStyleConfigProvider

/**
 * A mapper for [Appeal] domain models to [AppealItem] presentation models.
 *
 * This mapper is responsible for converting [Appeal] data into a format that can be
 * displayed in the appeals list UI.
 *
 * @property repository The [AppealsStyleConfigProvider] used to get app configuration.
 * @property dateTimeHelper The [DateFormatter] used to format the dates of the appeal.
 */
class AppealMapper(
    private val repository: AppealsStyleConfigProvider?,
    private val dateTimeHelper: DateFormatter
) {
    /**
     * Maps a list of [Appeal] domain models to a list of [AppealItem] presentation models.
     *
     * @param appeals The list of [Appeal] domain models to be mapped.
     * @return A list of [AppealItem] presentation models.
     */
    fun mapAppeals(appeals: List<Appeal>): ArrayList<AppealItem> =
        appeals.map { appeal ->
            val createDate = dateTimeHelper.formatRelativeDate(appeal.createDate)
            // The estimation date is always formatted, while the close date is formatted only when
            // present; otherwise finishDate stays null.
            val estimationDate = dateTimeHelper.formatRelativeDate(appeal.estimationDate)
            val finishDate = appeal.closeDate?.let { dateTimeHelper.formatRelativeDate(it) }
            // Without a style config provider, allowProductStyleChange is false. The provider is
            // queried once per appeal, not once per list. Items keep the input order, and an empty
            // input gives an empty ArrayList.
            AppealItem(
                id = appeal.id,
                number = appeal.number,
                theme = appeal.theme,
                createDate = createDate,
                estimationDate = estimationDate,
                status = appeal.status,
                serviceName = appeal.serviceName,
                closeDate = finishDate,
                terminationReasonCode = appeal.terminationReasonCode,
                orderIndex = appeal.orderIndex,
                allProductsStyleEnable = repository?.allProductsStyleEnable ?: false,
                description = appeal.description,
                massIncident = appeal.massIncident,
                singleIncident = appeal.singleIncident,
            )
        }.let { ArrayList(it) }
}
