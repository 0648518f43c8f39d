/*
 * Holds the suspended state of SyncService.process, with slots for the owner and the current
 * SyncItem. Resuming stores the result, sets label's sign bit and re-enters process with null
 * arguments and this continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SyncServiceContinuation(
    @JvmField val service: SyncService,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField
    var owner: SyncService? = null

    @JvmField
    var item: SyncItem? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return service.process(null, null, this)
    }
}
