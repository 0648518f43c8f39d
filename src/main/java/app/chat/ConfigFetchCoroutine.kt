/*
 * Sends the ShowChat support-screen event through the view model's metrics sender.
 */
package app.chat

import analytics5.SupportScreen

internal class ConfigFetchCoroutine(private val owner: SupportViewModel) {
    suspend fun run() {
        owner.supportAppMetrica.send(SupportScreen.ShowChat)
    }
}
