/*
 * Holds the suspended state of MessageTransactions.saveWithReplies: the value delivered on resume,
 * the step label and two saved locals.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ChatDraftContinuation(completion: Continuation<Any?>?):
    ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0
    var `L$0`: ChatSettingsMarker? = null
    var `L$1`: ClientFileMessageEntity? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit of label marks this call to saveWithReplies as a resume of an
        // earlier step, not a fresh start.
        label = label or Int.MIN_VALUE
        return MessageTransactions.saveWithReplies(null, null, null, this)
    }
}
