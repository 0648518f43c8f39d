/*
 * When invoked, saves the held text as a draft through the view model's update draft use case.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class SendTextCoroutine(
    private val owner: ChatFragmentViewModel,
    private val text: String
) {
     suspend operator fun invoke(scope: CoroutineScope) {
        owner.updateDraftUseCase(DraftText(text))
    }
}
