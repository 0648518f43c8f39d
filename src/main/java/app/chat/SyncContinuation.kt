/*
 * Resume state for AppealDbOperations.updateAppeal, keeping the resumed result, the step label and
 * two saved locals between suspensions.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class SyncContinuation(completion: Continuation<Any?>?):
    ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0
    var `L$0`: MarkerFive? = null
    var `L$1`: OperatorImageMessageEntity? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit of label tells updateAppeal that this call resumes an earlier step.
        label = label or Int.MIN_VALUE
        return AppealDbOperations.updateAppeal(null, null, null, this)
    }
}
