package app.chat

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards document click events to the chat view model.
 */
class DocumentClickHandler(
    private val fragment: ChatFragment,
) : FlowCollector<ConditionHolder> {

    /**
     * Each event reads the current viewModel and is handed to ChatEventCoroutine through
     * launchWithLifecycle.
     */
    override suspend fun emit(event: ConditionHolder) {
        val viewModel = fragment.viewModel
        viewModel.launchWithLifecycle(
            ChatEventCoroutine(event, viewModel),
        )
    }
}
