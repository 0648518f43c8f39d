@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state of ChatSendUseCase3.sendMessages; the fields hold its spilled locals.
internal class SuspendCallState(
    private val owner: ChatSendUseCase3,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var receiver: ChatSendUseCase3? = null
    var iterable: Iterable<*>? = null
    var iterator: Iterator<*>? = null
    var current: Any? = null
    var element: Any? = null
    var destination: Collection<*>? = null
    var result: Any? = null
    /**
     * label records which suspension point sendMessages resumes from.
     */
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resumed call for the state machine.
        label = label or Int.MIN_VALUE
        // Passing null with this state makes sendMessages resume from the saved label, using the
        // saved locals.
        return owner.sendMessages(null, this)
    }
}
