/*
 * Coroutine body that reports SupportScreen.ConfirmedChatMessageSent through the view model's
 * supportAppMetrica, ignoring the scope.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope
import analytics5.SupportScreen

internal class AwaitStateCoroutine(private val _viewModel: ChatFragmentViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        _viewModel.supportAppMetrica.reportEvent(SupportScreen.ConfirmedChatMessageSent)
    }
}
