package app.chat

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class UpdateLambda(
    @JvmField val owner: AppealDetailViewModel,
    @JvmField val requestId: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    @JvmField var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        UpdateLambda(owner, requestId, completion as Continuation<Any?>)

    /**
     * Each invoke builds a fresh instance, so every run fetches once from label 0.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = UpdateLambda(owner, requestId, p2 as Continuation<Any?>).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val response: Any?
        when (label) {
            0 -> {
                val useCase = owner.appealDetailUseCase
                val request = AppealIdHolder(requestId)
                // Label 1 is set before fetching, so a resumed call reads the response from its
                // argument and does not fetch again.
                label = 1
                response = useCase.fetchAppeal(request, this)
                if (response == suspended) {
                    return suspended
                }
            }
            1 -> response = result
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Any response other than SuccessResult2 leaves the detail state unchanged.
        if (response is SuccessResult2) {
            // The cast throws if the success data is not an AppealItem.
            val appeal = (response.data as AppealItem)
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
            // The state gets a new AppealItem that repeats the fetched fields, with the eleventh
            // argument always false.
            state.value = AppealItem(id, number, theme, createDate, estimationDate, status, serviceName, closeDate, terminationReasonCode, orderIndex, false, description, singleIncident, massIncident)
        }
        return Unit
    }
}
