/*
 * Holds the suspended state of ChatFragmentViewModel.processFiles: the view model, an iterator
 * over messages, an intermediate result and the value it resumes with.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ChatLoadContinuation2(
    private val owner: ChatFragmentViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var chatOwner: ChatFragmentViewModel? = null
    var messages: Iterator<*>? = null
    var result: OptionalResult? = null
    var invokeResult: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        invokeResult = result
        // Sets the sign bit of stateBits and keeps the other bits, then calls processFiles again
        // with null and this continuation.
        stateBits = stateBits or Integer.MIN_VALUE
        return ChatFragmentViewModel.processFiles(
            null, this, owner,
        )
    }
}
