/*
 * Saved frame for a suspended uploadFile call on repository, keeping the current FileMessage, an
 * index and the resumed value across suspension.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SaveContinuation(
    @JvmField val repository: FakeChatSource,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField var owner: FakeChatSource? = null
    @JvmField var currentItem: FileMessage? = null
    @JvmField var index: Int = 0
    @JvmField var result: Any? = null
    @JvmField var resultState: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result;
        // Setting the top bit turns resultState 2 into -2147483646; uploadFile is then called
        // again with this frame and two null arguments.
        this.resultState = this.resultState or Int.MIN_VALUE;
        return repository.uploadFile(null, null, this)
    }
}
