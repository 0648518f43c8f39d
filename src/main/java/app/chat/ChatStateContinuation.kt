/*
 * Holds the suspended state of ChatRepositoryImpl2.getOrCreateDialog: the repository, the value it
 * resumes with and stateBits.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChatStateContinuation(
    private val owner: ChatRepositoryImpl2,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var repository: ChatRepositoryImpl2? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of stateBits, leaving the other bits as they were, then calls
        // getOrCreateDialog again with this continuation.
        stateBits = stateBits or Integer.MIN_VALUE
        return owner.getOrCreateDialog(
            this,
        )
    }
}
