/*
 * Collects the flow, passing every value, null included, to the callback until the flow completes.
 */
package app.chat

import kotlinx.coroutines.flow.Flow

class StateObserverJob(
    private val flow: Flow<Any?>,
    private val collector: (Any?) -> Unit
) {
    suspend fun observe() {
        flow.collect { collector(it) }
    }
}
