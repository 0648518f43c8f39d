package app.chat

import analytics.EventParams

class WaitForSyncCoroutine(
    private val owner: ChatFragmentViewModel
) {
    suspend fun run() {
        with(owner) {
            // Only sends the camera-access analytics event; nothing is awaited here.
            supportAppMetrica.send(EventParams.SupportScreen.SHOW_CAMERA_ACCESS_FIRST)
        }
    }
}
