/*
 * Reports the TapBackFourth analytics event through the view model's metrica reporter.
 */
package app.chat

import analytics5.SupportScreen

class RefreshStateCoroutine(
    private val store: SupportViewModel,
) {
    suspend fun run() {
        store.supportAppMetrica.reportEvent(SupportScreen.TapBackFourth)
    }
}
