/*
 * Collects message lists from one flow, skipping any list followed by another within 50 ms, and
 * hands each remaining list to a MessageListUpdater.
 */
package app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce

class DebouncedUpdateJob(
    private val flow: Flow<List<Message>>,
    private val collector: Flow<List<Message>>,
    private val viewModel: ChatFragment,
) : suspend () -> Unit {

    override suspend fun invoke() {
        flow
            .debounce(50)
            .collect(MessageListUpdater(collector, viewModel))
    }
}
