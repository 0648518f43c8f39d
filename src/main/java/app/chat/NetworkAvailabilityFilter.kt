/*
 * Collector that forwards chat state and network type pairs when the network type is anything
 * other than NO_INTERNET, or when the state is RetryUpload. Other pairs are dropped, not held back
 * for later.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class NetworkAvailabilityFilter(private val upstream: FlowCollector<Pair<ChatState, NetworkType>>) :
    FlowCollector<Pair<ChatState, NetworkType>> {
    override suspend fun emit(value: Pair<ChatState, NetworkType>) {
        val (message, type) = value
        // While offline only RetryUpload states are passed on
        if (message is RetryUpload || type != NetworkType.NO_INTERNET) {
            upstream.emit(value)
        }
    }
}
