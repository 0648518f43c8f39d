/*
 * Keeps suspension state for OperatorTextMessageRepository.loadOperatorTextMessage, with label
 * recording the resume point. On resume, invokeSuspend stores the Result wrapper unchanged and
 * flags label. It then calls loadOperatorTextMessage again with a null first argument and this
 * frame as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AppealSaveContinuation(
    val owner: OperatorTextMessageRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var tempOwner: OperatorTextMessageRepository? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: kotlin.Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as resumed for the owner's state machine.
        this.label = this.label or Int.MIN_VALUE
        return owner.loadOperatorTextMessage(null, this)
    }
}
