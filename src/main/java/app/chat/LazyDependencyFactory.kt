/*
 * Builds a new ChatServerEnvironment on each call from the ChatResourceProvider held in
 * ChatDefaults.container.
 */
package app.chat

import app.chat.debug.ChatResourceProvider

object LazyDependencyFactory : () -> ChatServerEnvironment {
    override fun invoke(): ChatServerEnvironment =
        ChatServerEnvironment(
            ChatDefaults.container
                .get(ChatResourceProvider::class)
        )
}
