/*
 * Despite its name, prefetch does nothing but report the TapRetryLoadAlt screen event through the
 * store's supportAppMetrica.
 */
package app.chat

import analytics5.SupportScreen

class SettingsPrefetcher(
    private val store: ChatFragmentViewModel
) {
    suspend fun prefetch(): Unit {
        store.supportAppMetrica.invoke(SupportScreen.TapRetryLoadAlt)
    }
}
