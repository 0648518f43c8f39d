package app.chat

/**
 * Each call creates a new conversation screen. [data] is the appeal whose chat it shows; null is
 * the live chat. It goes into the screen's arguments under "appeal".
 */
class ChatFragmentFactory(private val data: ChatAppeal?) : () -> ChatFragment {
    override fun invoke(): ChatFragment =
        ChatFragment().withArgs(
            "appeal" to data
        )
}
