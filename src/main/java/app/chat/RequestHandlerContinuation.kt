/*
 * Saves the suspended state of RequestHandler.handle. Resuming stores the result, marks label with
 * its sign bit and calls handle again with this continuation, so it picks up where it stopped.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RequestHandlerContinuation(
    @JvmField val handler: RequestHandler,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return handler.handle(null, this)
    }
}
