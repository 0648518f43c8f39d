/*
 * Forwards only the first element of each pair downstream, dropping the second, so pair flows feed
 * a ConditionHolder collector.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class PairMapCollector(private val downstream: FlowCollector<ConditionHolder>) : FlowCollector<Pair<ConditionHolder, *>> {
    override suspend fun emit(value: Pair<ConditionHolder, *>) {
        downstream.emit(value.first)
    }
}
