/*
 * Returns the chat repository held lazily by LazyDependencies, cast to ChatRepository2. The first
 * call triggers its creation.
 */
package app.chat

internal class ViewModelProvider(private val viewModelHolder: LazyDependencies) :
    Function0<ChatRepository2> {
    override fun invoke(): ChatRepository2 = viewModelHolder.chatRepositoryLazy.value as ChatRepository2
}
