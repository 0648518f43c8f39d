/*
 * Each invocation records the TapMessageLine support-screen event through supportAppMetrica.
 */
package app.chat

import analytics5.SupportScreen

class ChatCacheClearer(val chatStore: ChatFragmentViewModel) {

    suspend operator fun invoke() {
        chatStore.supportAppMetrica.trackEvent(SupportScreen.TapMessageLine)
    }

}
