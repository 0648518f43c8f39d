/*
 * Suspend block that loads one appeal by requestId through the detail use case and, on success,
 * publishes it to the view model's appealDetailState as an AppealItem.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class UpdateLambda(
    @JvmField val owner: AppealDetailViewModel,
    @JvmField val requestId: String,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each invoke fetches once.
     */
    override suspend fun invoke(p1: CoroutineScope) {
        val useCase = owner.appealDetailUseCase
        val request = AppealIdHolder(requestId)
        // The id is wrapped in AppealIdHolder and read back out before the use case is called.
        val response = useCase(request.appealId)
        // Any response that is not a SuccessResult2 leaves the state unchanged, and no error is
        // published.
        if (response is SuccessResult2) {
            val appeal = response.data
            val state = owner.appealDetailState
            val id = appeal.id
            val number = appeal.number
            val theme = appeal.theme
            val createDate = appeal.createDate
            val status = appeal.status
            val serviceName = appeal.serviceName
            val estimationDate = appeal.estimationDate
            val closeDate = appeal.closeDate
            val terminationReasonCode = appeal.terminationReasonCode
            val orderIndex = appeal.orderIndex
            val description = appeal.description
            val singleIncident = appeal.singleIncident
            val massIncident = appeal.massIncident
            // estimationDate is passed fifth, ahead of status and serviceName, and the literal
            // false goes between orderIndex and description.
            state.value = AppealItem(id, number, theme, createDate, estimationDate, status, serviceName, closeDate, terminationReasonCode, orderIndex, false, description, singleIncident, massIncident)
        }
    }
}
