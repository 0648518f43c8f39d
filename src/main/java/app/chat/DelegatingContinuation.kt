@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Keeps the owner's result and label across a suspension; resuming calls emit again with this
 * continuation.
 */
class DelegatingContinuation(
    @JvmField val owner: MessageMappingFlowCollector<*>,
    continuation: Continuation<*>
) : ContinuationImpl(continuation as Continuation<Any?>?) {

    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // The sign bit tells the owner that it is being resumed from a saved label.
        label = label or Int.MIN_VALUE
        return owner.emit(null, this)
    }
}
