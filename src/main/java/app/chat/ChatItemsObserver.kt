/*
 * Passes each emitted list of appeal items to the fragment's adapter.
 */
package app.chat

internal class ChatItemsObserver(val fragment: ChatFragment2) : (List<AppealItem>) -> Unit {
    override fun invoke(list: List<AppealItem>) {
        fragment.adapter.submitList(list)
    }
}
