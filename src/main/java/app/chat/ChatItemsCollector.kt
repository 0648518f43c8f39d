package app.chat

import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine

class ChatItemsCollector(
    private val fragment: ChatFragment
) {

    suspend fun collect() {
        // Each avatar event is paired with the latest connection state. Nothing is emitted until
        // both have a value.
        fragment.adapter.showAvatar.asSharedFlow()
            .combine(fragment.viewModel.connectionState) { avatarEvent, connectionState ->
                avatarEvent to connectionState
            }
            .collect(ClickEventCollector(ChatFlow(DocumentClickHandler(fragment))))
    }
}
