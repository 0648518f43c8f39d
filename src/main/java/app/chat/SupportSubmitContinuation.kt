/*
 * Resume state for MessageListCollector.emit, keeping the resumed result and the step label.
 * invokeSuspend sets the sign bit of label as a resume flag and calls emit again with this
 * continuation.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SupportSubmitContinuation(private val collector: MessageListCollector, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
