package app.chat

import analytics5.SupportScreen
import kotlinx.coroutines.CoroutineScope

/**
 * Отправляет событие в метрику и публикует событие [EmptyActionHandler] в поток UI-событий
 */
internal class ChatInitializer(private val viewModel: ChatFragmentViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // The metric is reported before emit, so it is recorded even if emit suspends or is
        // cancelled.
        viewModel.supportAppMetrica.reportEvent(SupportScreen.TapStatus)
        viewModel.uiEvents.emit(EmptyActionHandler.INSTANCE)
    }
}
