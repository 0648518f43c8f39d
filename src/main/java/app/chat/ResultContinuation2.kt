@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the owner's result and label across a suspension; resuming calls collect again with this
 * continuation.
 */
class ResultContinuation2(
    resultContinuation: Continuation<Nothing?>,
    @JvmField val owner: CombinedFlow<*>
) : ContinuationImpl(resultContinuation as Continuation<Any?>?) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner that it is being resumed from a saved label.
        label = label or Int.MIN_VALUE
        return owner.collect(null, this)
    }
}
