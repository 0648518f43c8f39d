/*
 * Sends the support screen's TapBack event through the view model's supportAppMetrica.
 */
package app.chat

import analytics5.SupportScreen

internal class SettingsCollector(private val viewModel: AppealsViewModel) {

    suspend fun run() {
        val event = SupportScreen.TapBack
        viewModel.supportAppMetrica.send(event)
    }

}
