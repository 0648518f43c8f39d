/*
 * Turns each previous/current network type pair into chat actions on the shared
 * ChatFragmentViewModel. Losing the connection stops the chat, logs it, switches the UI to
 * NoInternetState and reports a metric. Regaining it stops the chat, waits a debounce period and
 * starts it again.
 */
package app.chat

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import analytics5.SupportScreen

internal class NetworkStateCollector(
    private val viewModel: ChatFragmentViewModel,
) : FlowCollector<Pair<NetworkType, NetworkType>> {

    override suspend fun emit(value: Pair<NetworkType, NetworkType>) {
        val (previousState, state) = value
        when (state) {
            NetworkType.NO_INTERNET -> {
                viewModel.stopChat()
                viewModel.logger?.d(
                    message = "Stop chat because of no internet connection",
                    tag = "ChatFragmentViewModel"
                )
                viewModel.uiState.update { NoInternetState }
                viewModel.supportAppMetrica.report(SupportScreen.ShowConnectionLost)
            }
            NetworkType.WIFI -> {
                // Wi-Fi restarts only when it comes after cellular or no connection, so WIFI after
                // WIFI does nothing.
                if (previousState == NetworkType.CELLULAR || previousState == NetworkType.NO_INTERNET) {
                    viewModel.stopChat()
                    // emit suspends here, so the next pair is not handled until the delay and
                    // restart finish.
                    delay(ChatFragmentViewModel.debounceMillis)
                    viewModel.startChat(appeal = viewModel.startChatRequestedFlag)
                }
            }
            NetworkType.CELLULAR -> {
                // CELLULAR after WIFI keeps the running chat; only recovery from NO_INTERNET
                // restarts it.
                if (previousState == NetworkType.NO_INTERNET) {
                    viewModel.stopChat()
                    delay(ChatFragmentViewModel.debounceMillis)
                    viewModel.startChat(appeal = viewModel.startChatRequestedFlag)
                }
            }
            else -> Unit
        }
    }
}
