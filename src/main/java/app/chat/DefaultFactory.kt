/*
 * Stateless factory that builds a new ChatListAdapter on each call.
 */
package app.chat

internal object DefaultFactory : () -> ChatListAdapter {

    override operator fun invoke(): ChatListAdapter {
        return ChatListAdapter()
    }
}
