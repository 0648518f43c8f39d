/*
 * Forwards a click to the fragment's view model as an EventDispatcher that holds the event and
 * that same view model.
 */
package app.chat

class ClickEventHandler(
    private val fragment: ChatFragment
) : (Any?) -> Unit {
    override fun invoke(clickEvent: Any?) {
        // The cast throws ClassCastException for null or anything other than a ChatMarker3.
        val event = clickEvent as ChatMarker3
        val viewModel = fragment.viewModel
        viewModel.any(EventDispatcher(event, viewModel))
    }
}
