/*
 * Holds the suspended state of SendFileUseCase.send: a renderer, a question, the value it resumes
 * with and stateBits.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SendFileContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    var renderer: ChatRenderer? = null
    var question: Question? = null
    var result: Any? = null
    var stateBits: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of stateBits, then calls send again with nulls and this continuation.
        stateBits = stateBits or Integer.MIN_VALUE
        return SendFileUseCase.send(
            null, null, null, this,
        )
    }
}
