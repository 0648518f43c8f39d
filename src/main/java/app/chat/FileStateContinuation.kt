/*
 * Holds the suspended state of FakeChatSource.loadHistory: the source, a MessageDto request, the
 * value it resumes with and stateBits.
 */
package app.chat

import app.chat.model.MessageDto
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class FileStateContinuation(
    private val owner: FakeChatSource,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var stateOwner: FakeChatSource? = null
    var fileRequest: MessageDto? = null
    var invokeResult: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        invokeResult = result
        // Sets the sign bit of stateBits, then calls loadHistory again with null and this
        // continuation.
        stateBits = stateBits or Integer.MIN_VALUE
        return owner.loadHistory(
            null, this,
        )
    }
}
