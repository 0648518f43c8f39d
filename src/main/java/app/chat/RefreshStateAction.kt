/*
 * Reports the TapClarifyInChat support event through the view model's metrics reporter.
 */
package app.chat

import analytics5.SupportScreen

class RefreshStateAction(
    private val viewModel: AppealDetailViewModel
) {
    suspend operator fun invoke() {
        viewModel.supportAppMetrica.reportEvent(SupportScreen.TapClarifyInChat)
    }
}
