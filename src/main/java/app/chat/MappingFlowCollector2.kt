/*
 * Maps each emitted list of operator image entities element by element and forwards the mapped
 * list to the wrapped collector.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector2(
    private val delegate: FlowCollector<Any>,
    private val mapper: OperatorImageMessageMapper,
) : FlowCollector<List<OperatorImageMessageEntity>> {
    override suspend fun emit(value: List<OperatorImageMessageEntity>) {
        delegate.emit(value.map { mapper.map(it) })
    }
}
