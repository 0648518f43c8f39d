package app.chat

import kotlinx.coroutines.flow.FlowCollector

/** Counts the list's new items, skipping MessageMarker2 and BaseMessage entries, and passes the count along. */
internal class NonServiceItemCounter(
    private val delegate: FlowCollector<Int>,
) : FlowCollector<List<DialogInfo>> {

    override suspend fun emit(value: List<DialogInfo>) {
        // An empty list emits zero, and the delegate gets a count for every list, even an
        // unchanged one.
        val newMessageCount = value.count {
            it !is MessageMarker2 && it !is BaseMessage && it.isNew
        }
        delegate.emit(newMessageCount)
    }

}
