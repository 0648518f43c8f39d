/*
 * Stores the holder's text as the draft, or clears the draft when the text is null, empty or
 * whitespace-only.
 */
package app.chat

class SaveDraftUseCase(val draftRepository: DraftRepository) : SuspendAction {

    suspend fun execute(holder: TextHolder) {
        val currentMessage = holder.text
        if (currentMessage.isNullOrBlank()) {
            draftRepository.clearDraft()
        } else {
            draftRepository.saveDraft(draft = currentMessage)
        }
    }
}
