/*
 * Keeps suspension state for ChatFileChecker.checkChatFile in mutable public fields, with label
 * recording the resume point. On resume, invokeSuspend stores the Result wrapper unchanged and
 * flags label. It then calls checkChatFile again with a null first argument and this frame as its
 * continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AppealLoadContinuation(
    owner: ChatFileChecker,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    private val owner = owner
    var tempValue: Any? = null
    var tempId: String? = null
    var tempText: String? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as resumed for the owner's state machine.
        label = label or Int.MIN_VALUE
        return owner.checkChatFile(null, this)
    }
}
