/*
 * Sends the TapRenewRevoked support-screen event through the view model's metrics sender.
 */
package app.chat

import analytics5.SupportScreen

internal class ChatLoadCoroutine2(private val viewModel: ChatFragmentViewModel) {
    suspend fun run() {
        viewModel.supportAppMetrica.send(SupportScreen.TapRenewRevoked)
    }
}
