/*
 * Logs the upload tap to analytics, then emits two UI events in fixed order.
 */
package app.chat

import analytics5.SupportScreen

internal suspend fun ChatFragmentViewModel.loadSettings() {
    supportAppMetrica.invoke(SupportScreen.TapUpload)
    uiEvents.tryEmit(ComponentHolder.INSTANCE)
    uiEvents.tryEmit(NoOpCallbacks.INSTANCE)
}
