/*
 * Shows the ask-in-chat button only when the caller passes true and the appeal is not resolved,
 * and a null appeal counts as not resolved.
 */
package app.chat

import androidx.core.view.isVisible

class AskInChatVisibilityUpdater(
    private val binding: ChatSdkAppealInfoBinding,
    private val appeal: AppealItem?
) : Function1<Boolean, Unit> {

    override fun invoke(visible: Boolean) {
        with(binding.askInChatButton) {
            val show = visible && appeal?.status != AppealStatus.RESOLVED
            isVisible = show
        }
    }
}
