/*
 * Sends one ShowCameraAccessFirst support-screen analytics event through the view model and does
 * nothing else.
 */
package app.chat

import analytics5.SupportScreen

class WaitForSyncCoroutine(
    private val owner: ChatFragmentViewModel
) {
    suspend fun run() {
        with(owner) {
            supportAppMetrica.send(SupportScreen.ShowCameraAccessFirst)
        }
    }
}
