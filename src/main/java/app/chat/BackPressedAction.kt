/*
 * Invoking it launches RefreshStateCoroutine on the view model via launchWithLifecycle.
 */
package app.chat

class BackPressedAction(private val receiver: SupportViewModel) : Function0<Unit> {
    override fun invoke() {
        receiver.launchWithLifecycle { RefreshStateCoroutine(receiver).run() }
    }
}
