/*
 * Opens the online chat screen by sending a PUSH NavigationCommand into the navigator's channel.
 * The screen key is ScreenType.CHAT followed by "_online". trySendBlocking can block the calling
 * thread while the channel is full.
 */
package app.chat

import kotlinx.coroutines.channels.trySendBlocking

private class PushChatAction(private val fragment: ChatFragment) : Function0<Unit> {
    override fun invoke() {
        val navigator = fragment.mediaSettingsProvider.value
        val screen = FragmentScreen("${ScreenType.CHAT}_online", ChatFragmentFactory(null))
        (navigator as ChannelFlowHolder).channel.trySendBlocking(
            NavigationCommand(type = NavigationType.PUSH, targetScreen = screen, fragment = null)
        )
    }
}
