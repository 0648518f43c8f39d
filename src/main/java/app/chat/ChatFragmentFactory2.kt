/*
 * Creates a ChatFragment2 whose arguments carry the from_home flag set at construction.
 */
package app.chat

internal class ChatFragmentFactory2(private val fromHome: Boolean): (() -> ChatFragment2) {
    override fun invoke(): ChatFragment2 =
        ChatFragment2().withArgs(
            "from_home" to fromHome
        )
}
