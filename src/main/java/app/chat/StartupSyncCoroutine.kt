/*
 * Reports the TapStatusAlt analytics event first, then emits the callback instance on uiEvents.
 */
package app.chat

import analytics5.SupportScreen

class StartupSyncCoroutine(
    private val viewModel: ChatFragmentViewModel,
) {
    suspend fun run() {
        viewModel.supportAppMetrica.reportEvent(SupportScreen.TapStatusAlt)
        viewModel.uiEvents.emit(ChatSchemaCallbackInstance.INSTANCE)
    }
}
