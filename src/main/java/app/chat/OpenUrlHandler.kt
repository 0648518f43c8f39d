/*
 * Forwards a URL to the fragment's view model, which opens it inside a lifecycle-bound coroutine.
 */
package app.chat

internal class OpenUrlHandler(
    private val fragment: ChatFragment
) : (String) -> Unit {

    override fun invoke(url: String) {
        val viewModel = fragment.viewModel
        viewModel.launchWithLifecycle {
            viewModel.openUrl(url)
        }
    }
}
