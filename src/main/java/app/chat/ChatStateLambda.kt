/*
 * A function object that returns the given SupportConfig's appState on each call.
 */
package app.chat

class ChatStateLambda(private val chatState: SupportConfig) : () -> Any? {
    override fun invoke() = chatState.appState
}
