/*
 * Continuation that stores the resumed result, sets the sign bit of label, then re-enters
 * owner.emit with itself.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ResultWrapperContinuation(
    val owner: WrappingFlowCollector2,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
