/*
 * Builds a new ChatViewModelFactory6 for the image fragment on each call.
 */
package app.chat


class ChatPresenterFactory3(private val owner: ChatImageFragment) : Function0<ChatViewModelFactory6> {
    override fun invoke(): ChatViewModelFactory6 {
        return ChatViewModelFactory6(owner)
    }
}
