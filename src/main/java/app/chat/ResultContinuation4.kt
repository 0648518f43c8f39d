/*
 * Saved frame for a suspended findMessageById call on target; its fields keep state across the
 * suspension.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultContinuation4(
    @JvmField val target: CommonMessageRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField var owner: CommonMessageRepository? = null
    @JvmField var result: Any? = null
    @JvmField var resultState: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result;
        // Setting the top bit turns resultState 1 into -2147483647 before findMessageById is
        // called again with this frame and a null argument.
        this.resultState = this.resultState or Int.MIN_VALUE;
        return target.findMessageById(null, this)
    }
}
