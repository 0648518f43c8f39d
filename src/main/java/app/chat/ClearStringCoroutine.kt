/*
 * Saves the given message as the draft through the holder's local source, cast to DraftStorage;
 * the scope is unused.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class ClearStringCoroutine(
    private val holder: DraftInteractor,
    private val message: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (holder.chatLocalSource as DraftStorage).saveDraft(message)
    }
}
