/*
 * Builds the storage key for a user's chat draft; for example, userKey 42 gives "chat_draft-42".
 */
package app.chat

internal class ChatDraftKeyProvider(val draft: DraftStorage): () -> String {
    override fun invoke(): String {
        return  "chat_draft-${draft.userKey}"
    }
}
