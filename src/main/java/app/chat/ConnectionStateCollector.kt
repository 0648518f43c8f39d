/*
 * Coroutine body that reports SupportScreen through the view model's supportAppMetrica each time
 * it runs.
 */
package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.CoroutineScope

class ConnectionStateCollector(private val viewModel: ChatFragmentViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.supportAppMetrica.call(SupportScreen)
    }
}
