/*
 * Forwards copied message text to the view model's UI events as a TextItem.
 */
package app.chat

class CopyMessageHandler(private val owner: ChatFragment) : (String) -> Unit {
    override fun invoke(copiedMessage: String) {
        owner.viewModel.uiEvents.tryEmit(TextItem(copiedMessage))
    }
}
