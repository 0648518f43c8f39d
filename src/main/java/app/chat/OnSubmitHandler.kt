/*
 * Routes a submitted code string: if the view model's file utilities call it an image, a
 * ResponseParseCoroutine is launched; otherwise processInputResult runs in a launched coroutine.
 */
package app.chat

class OnSubmitHandler(private val viewModel: ChatFragmentViewModel, private val code: String) {
    suspend fun submit() {
        if (viewModel.chatFileUtils.isImage(code)) {
            launchWithLifecycle(viewModel, ResponseParseCoroutine(viewModel, code))
        } else {
            launchWithLifecycle(viewModel) { viewModel.processInputResult(code) }
        }
    }
}
