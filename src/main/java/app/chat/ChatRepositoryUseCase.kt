/*
 * Passes the request's value to the repository's fetchTerminateReasons call and returns nothing.
 */
package app.chat

internal class ChatRepositoryUseCase(
    private val chatRepository: MarkerFour,
) : SuspendAction {

    suspend fun invoke(request: ChatRepositoryParams) {
        chatRepository.fetchTerminateReasons(request.value)
    }
}
