/*
 * Resume state for MappingFlowCollector5.emit, keeping the delivered result and the step label.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class CheckContinuation(private val collector: MappingFlowCollector5, completion: Continuation<Any?>?):
    ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    /**
     * Records the result and sets the sign bit of label as a resume flag, then re-enters emit with
     * this continuation.
     */
    override fun invokeSuspend(result: Any?) =
        collector.emit(null, this.also { this.result = result; label = label or Int.MIN_VALUE })
}
