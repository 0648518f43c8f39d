package app.chat

/**
 * The unsent text of the chat input, kept per user between visits.
 */
interface DraftStore {
    fun saveDraft(draft: String)

    fun clearDraft()

    fun getDraft(): String?
}
