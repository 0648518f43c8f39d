/*
 * A suspend block that only reports the TapSend support-screen event through the view model's
 * metrica reporter; it neither reads nor changes any connection state.
 */
package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.CoroutineScope

class ConnectionStateLoader(private val viewModel: ChatFragmentViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.supportAppMetrica.report(SupportScreen.TapSend)
    }
}
