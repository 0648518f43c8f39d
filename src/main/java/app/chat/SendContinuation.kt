/*
 * Saved frame for a suspended ChatDbHelper.clearChatDraft call, keeping a ChatCallback, an
 * OperatorFileMessageEntity and the resumed value.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SendContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField var owner: ChatCallback? = null
    @JvmField var channel: OperatorFileMessageEntity? = null
    @JvmField var result: Any? = null
    @JvmField var resultState: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result;
        this.resultState = this.resultState or Int.MIN_VALUE;
        // After the top bit of resultState is set, clearChatDraft is called again with this frame
        // and three null arguments.
        return ChatDbHelper.clearChatDraft(null, null, null, this)
    }
}
