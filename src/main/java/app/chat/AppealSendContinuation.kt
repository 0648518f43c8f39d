/*
 * Keeps suspension state for ChatSocketConnection.downloadFile, including an owner and a
 * FileMessage request, with label recording the resume point. On resume, invokeSuspend stores the
 * Result wrapper unchanged and flags label. It then calls downloadFile with two null arguments and
 * this frame as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class AppealSendContinuation(
    owner: ChatSocketConnection,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    private val owner = owner
    var tempOwner: ChatSocketConnection? = null
    var tempRequest: FileMessage? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sign bit marks the continuation as resumed for the owner's state machine.
        label = label or Int.MIN_VALUE
        return owner.downloadFile(
            null,
            null,
            this
        )
    }
}
