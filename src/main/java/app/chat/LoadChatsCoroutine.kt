/*
 * Reports the copy-number tap event to the view model's support metrics.
 */
package app.chat

import analytics5.SupportScreen

class LoadChatsCoroutine(
    val viewModel: AppealDetailViewModel
) {
    suspend fun invoke() {
        viewModel.supportAppMetrica.reportEvent(SupportScreen.TapCopyNumber)
    }
}
