/*
 * Each emitted value is cast to a list of ClientImageMessageEntity, mapped element by element
 * through mapEntity, then passed downstream.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

internal class MappingFlowCollector5(
    private val downstream: FlowCollector<Any?>,
    private val mapper: ClientImageMessageStore
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val mapped = (value as List<ClientImageMessageEntity>).map(mapper::mapEntity)
        downstream.emit(mapped)
    }
}
