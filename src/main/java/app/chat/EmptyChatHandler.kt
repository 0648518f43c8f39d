/*
 * Each call to invoke throws NullPointerException, whatever value is passed.
 */
package app.chat

class EmptyChatHandler(chatRepository: ChatRepository) : SuspendAction<Any?, Any?> {
    override suspend fun invoke(value: Any?): Any? {
        throw NullPointerException()
    }
}
