/*
 * Suspend block that publishes a picked file and its caption as an attachment selection on the
 * photo preview view model, and reports a failure instead.
 */
package app.chat

import android.net.Uri

import kotlin.Unit
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope

class AttachFileLambda(
    @JvmField val state: PhotoPreviewViewModel,
    @JvmField val uri: Uri,
    @JvmField val caption: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        AttachFileLambda(state, uri, caption, completion as Continuation<Any?>)

    /**
     * invoke builds a fresh copy through create and runs it at once with Unit.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = (create(p1, p2) as AttachFileLambda).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        try {
            // A blank caption such as "  " becomes null, and the single uri is wrapped in a
            // one-item list.
            state.photoFlow.value = ValueHolder2(AttachmentSelectionResult((caption.takeUnless { it.isBlank() }), listOf(uri)))
        } catch (e: Exception) {
            // Any exception goes to the file info provider when one is set, and sendFlow then gets
            // the attach error string.
            val provider = state.fileInfoProvider
            if (provider != null) {
                provider.error(e)
            }
            state.sendFlow.value = ValueHolder2(AppStrings.attachError)
        }
        return Unit
    }
}
