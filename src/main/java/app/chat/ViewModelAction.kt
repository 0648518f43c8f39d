/*
 * Launches ChatStartupLoader on the holder's ProductFaqViewModel through launchWithLifecycle when
 * invoked.
 */
package app.chat

class ViewModelAction(private val holder: WebFragment) : Function0<Unit> {
    override fun invoke() {
        val value = holder.viewModel.value
        (value as ProductFaqViewModel).launchWithLifecycle(ChatStartupLoader(value, null))
    }
}
