/*
 * On a true value, launches a TypingIndicatorCoroutine through launchWithLifecycle; non-Boolean
 * values throw.
 */
package app.chat

class ViewModelObserver(private val fragment: ChatFragment) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        if (value as Boolean) {
            val viewModel = fragment.viewModel
            val coroutine = TypingIndicatorCoroutine(viewModel)
            viewModel.launchWithLifecycle(coroutine)
        }
    }
}
