/*
 * Keeps the value it resumes with and stateBits for LastMessageChecker.lastMessageIsText.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ChatSuspendContinuation(
    private val owner: LastMessageChecker,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of stateBits, then calls lastMessageIsText again with this
        // continuation and returns its result.
        stateBits = stateBits or Integer.MIN_VALUE
        return owner.lastMessageIsText(
            this,
        )
    }
}
