/*
 * Passes (state, network type) pairs to the wrapped collector, dropping them when there is no
 * internet unless the state is RetryUpload2; any other value shape throws ClassCastException.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class NetworkStateFilter(private val upstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val pair = value as Pair<*, *>
        val state = pair.first as ConditionHolder
        val networkType = pair.second as NetworkType
        // Without internet only RetryUpload2 states are passed on
        if (state is RetryUpload2 || networkType != NetworkType.NO_INTERNET) {
            upstream.emit(value)
        }
    }
}
