/*
 * Starts a chat session for the host repository. It gives the host a fresh coroutine scope, starts
 * collecting the message stream built from the auth settings, and then syncs messages.
 */
package app.chat

import app.chat.model.ChatSettingsDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SessionStartAction(
    private val host: ChatRepositoryImpl2,
    private val params: AuthMessageSettings
) {
    suspend operator fun invoke() {
        val job = SupervisorJob()
        val dispatcher = host.dispatchersProvider.io

        // The new scope runs on a SupervisorJob over the IO dispatcher, so a failing child does
        // not cancel its siblings. This action replaces the earlier scope but does not cancel it.
        host.scope = CoroutineScope(job + dispatcher + ChatScopeContext.element)

        val flow = host.chatRepository.observeMessages(
            ChatSettingsDto(
                botIgnoresGreeting = params.shouldBotIgnoreGreeting,
                userPushNotificationDisabled = params.isUserPushNotificationDisabled,
                userVpnEnabled = params.isUserVpnEnabled
            )
        )
        // Collection runs in the new scope, so invoke goes on to syncMessages without waiting for
        // the stream.
        host.scope.launch { CollectFlowCoroutine(flow, host).run(this) }

        host.syncMessages()
    }
}
