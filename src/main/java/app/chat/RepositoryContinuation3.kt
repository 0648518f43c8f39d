/*
 * Resume state for ChatFragmentViewModel.uploadCameraImage, holding the delivered result, the step
 * label and four saved locals across suspensions.
 */
package app.chat

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RepositoryContinuation3(private val viewModel: ChatFragmentViewModel, completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {

    var result: Any? = null
    var label = 0
    var `L$0`: ChatFragmentViewModel? = null
    var `L$1`: Any? = null
    var `L$2`: Any? = null
    var `L$3`: CallbackInvoker? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit of label before re-entering uploadCameraImage with this object
        // marks the call as a resume instead of a fresh start.
        label = label or Int.MIN_VALUE
        return ChatFragmentViewModel.uploadCameraImage(viewModel, null, this)
    }
}
