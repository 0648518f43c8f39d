/*
 * Triggers back handling through the back-pressed dispatcher obtained for the given ChatFragment.
 */
package app.chat

internal class ViewModelClearAction(private val _viewModel: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        onBackPressedDispatcher(_viewModel).onBackPressed()
    }
}
