/*
 * Collects each emitted list of chat UI items and submits it to the fragment's adapter. After the
 * adapter reports the submission, it may ask the view model to refresh the chat summary.
 */
package app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull

internal class MessageListUpdater(
    private val operatorWritingFlow: Flow<OperatorWritingState>,
    private val chatFragment: ChatFragment
) : FlowCollector<List<UiItem>> {

    override suspend fun emit(value: List<UiItem>) {
        refreshOnChange(value)
    }

    private suspend fun refreshOnChange(items: List<UiItem>) {
        val newItems = items.filter { it.isNew() }
        val hasContentChanges = newItems.any { it is TextMessageItem || it is BaseMessage }
        // Suspends until the operator-writing flow emits its first state.
        val operatorWritingState = operatorWritingFlow.first()
        // If the foreground flow completes without emitting, the app is treated as being in the
        // foreground.
        val isAppInForeground = chatFragment.viewModel.isAppInForeground.firstOrNull() ?: true
        // Typing, writing or composing count as writing only while in the foreground; for example,
        // OperatorTyping with the app in the background gives false.
        val isWritingNow = (operatorWritingState is OperatorTyping || operatorWritingState is OperatorWriting || operatorWritingState is OperatorComposing) && isAppInForeground

        chatFragment.adapter.submitItems(items) {
            // Refresh when a new item is a text or base message, or when the operator is writing.
            if (hasContentChanges || isWritingNow) {
                val viewModel = chatFragment.viewModel
                viewModel.launchWithLifecycle { viewModel.updateChatSummary() }
            }
        }
    }
}
