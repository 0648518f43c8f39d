/*
 * Reports the TapBackSecond support-screen event to metrics through the view model.
 */
package app.chat

import analytics5.SupportScreen

class TriggerRefreshAction(val viewModel: ChatFragmentViewModel) {
    suspend fun trigger() {
        viewModel.supportAppMetrica(SupportScreen.TapBackSecond)
    }
}
