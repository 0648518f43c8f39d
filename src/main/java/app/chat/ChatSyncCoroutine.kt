/*
 * Feeds each appeals list emitted by the watch use case into a ListConsumer.
 */
package app.chat

internal class ChatSyncCoroutine(private val owner: AppealsViewModel) {
    suspend operator fun invoke() {
        owner.watchAppealsUseCase.invoke(Unit).collect(ListConsumer(owner))
    }
}
