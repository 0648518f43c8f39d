/*
 * Returns the chat repository's value cast to ChatRepositoryImpl; the cast throws for any other
 * type.
 */
package app.chat

class ViewModelGetter4(private val dependencies: LazyDependencies) : () -> ChatRepositoryImpl {
    override fun invoke(): ChatRepositoryImpl = dependencies.chatRepository.value as ChatRepositoryImpl
}
