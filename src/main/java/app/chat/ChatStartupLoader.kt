/*
 * A suspend action that only reports the TapBackThird event through the view model's metrics and
 * ignores its coroutine scope argument.
 */
package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.CoroutineScope

/**
 * Отправляет событие в метрику.
 */
internal class ChatStartupLoader(private val viewModel: ProductFaqViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        viewModel.metrics.reportEvent(SupportScreen.TapBackThird)
    }
}
