/*
 * Sends the SupportScreen.TapAllowCameraRepeat event through the view model's supportAppMetrica.
 */
package app.chat

import analytics5.SupportScreen

class SettingsLoader(private val viewModel: ChatFragmentViewModel) {
    suspend fun load() {
        viewModel.supportAppMetrica.send(SupportScreen.TapAllowCameraRepeat)
    }
}
