/*
 * Holds the suspended state of ChatHistoryRepository.fetch. On resume it stores the result, sets
 * the sign bit of label and calls fetch again with itself, so fetch continues from its saved
 * label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepositoryContinuation2(
    @JvmField val repository: ChatHistoryRepository,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField
    var owner: ChatHistoryRepository? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return repository.fetch(null, this)
    }
}
