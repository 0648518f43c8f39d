/*
 * Runs one suspending chat refresh through the owner's clearBotButtonsUseCase.
 */
package app.chat

internal class SupportTriggerCoroutine(
    private val owner: ChatFragmentViewModel,
) {
    suspend fun trigger() {
        owner.clearBotButtonsUseCase.refreshChats()
    }
}
