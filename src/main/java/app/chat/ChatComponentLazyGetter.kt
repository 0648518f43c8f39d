/*
 * Supplies the chat component by reading the value of a lazy held in LazyDependencies.
 */
package app.chat

class ChatComponentLazyGetter(private val dependencies: LazyDependencies) : () -> ChatComponent {

    override fun invoke(): ChatComponent {
        return dependencies.chatComponent.value
    }
}
