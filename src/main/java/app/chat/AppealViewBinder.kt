/*
 * Fills the appeal info card from an appeal, then starts collecting chat availability so the
 * ask-in-chat control follows it; a null appeal leaves the card's texts untouched but still starts
 * that collection.
 */
package app.chat

import android.view.View

internal class AppealViewBinder(
    private val fragment: ChatInviteFragment,
    private val binding: ChatSdkAppealInfoBinding
) : (AppealItem?) -> Unit {

    override fun invoke(appeal: AppealItem?) {
        val b = binding

        appeal?.let {
            b.theme.text = it.theme
            b.number.text = it.number
            b.status.text = fragment.resources.getString(it.status.textRes)
            b.createDate.text = it.createDate
            // The close button shows only for an unresolved appeal flagged as a single or mass
            // incident; a null flag counts as not set.
            b.closeButton.visibility = if (
                it.status != AppealStatus.RESOLVED
                && (it.singleIncident == true
                        || it.massIncident == true))
                View.VISIBLE else View.GONE

            // All three optional sections are hidden first so a rebind with another status leaves
            // none stale; the when below reopens only what that status needs.
            b.plannedSolveDateContainer.visibility = View.GONE
            b.terminationReasonContainer.visibility = View.GONE
            b.closeDateContainer.visibility = View.GONE
            when (it.status) {
                AppealStatus.IN_PROGRESS, AppealStatus.OPEN -> {
                    b.plannedSolveDateContainer.visibility = View.VISIBLE
                    b.estimationDate.text = it.estimationDate
                }
                AppealStatus.RESOLVED -> {
                    if (it.terminationReasonCode != null) {
                        b.terminationReasonContainer.visibility = View.VISIBLE
                        b.terminationReason.text = it.terminationReasonCode
                    }

                    b.closeDateContainer.visibility = View.VISIBLE
                    b.closeDate.text = it.closeDate
                }
                else -> {}
            }

        }

        collectFlow(
            fragment,
            fragment.viewModel.isChatAvailableFlow, AskInChatVisibilityUpdater(binding, appeal)
        )
    }
}
