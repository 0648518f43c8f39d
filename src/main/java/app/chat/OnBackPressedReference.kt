/*
 * Invoking it launches TriggerRefreshAction on the chat view model via launchWithLifecycle.
 */
package app.chat

class OnBackPressedReference(private val receiver: ChatFragmentViewModel): Function0<Unit> {
    override fun invoke() {
        receiver.launchWithLifecycle { TriggerRefreshAction(receiver).trigger() }
    }
}
