/*
 * Feeds each avatar event from the adapter, paired with the latest connection state, into the
 * fragment's click-handling chain.
 */
package app.chat

import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.withIndex

class ChatItemsCollector(
    private val fragment: ChatFragment
) {

    suspend fun collect() {
        // Combine also emits when only the connection state changes. Those emissions keep the same
        // withIndex index and are dropped, so each avatar event passes once.
        fragment.adapter.showAvatar.asSharedFlow()
            .withIndex()
            .combine(fragment.viewModel.connectionState) { avatarEvent, connectionState ->
                avatarEvent to connectionState
            }
            .distinctUntilChangedBy { it.first.index }
            .map { it.first.value to it.second }
            .collect(ClickEventCollector(ChatFlow(DocumentClickHandler(fragment))))
    }
}
