/*
 * Each invocation records the ChatStatus support-screen event through supportAppMetrica.
 */
package app.chat

import analytics5.SupportScreen

class ChatStatusUpdater2(val chatStore: ChatFragmentViewModel) {

    suspend operator fun invoke() {
        chatStore.supportAppMetrica.trackEvent(SupportScreen.ChatStatus)
    }

}
