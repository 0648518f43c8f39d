/*
 * Collector that maps each incoming list of operator text message entities to TextMessage values
 * through toOperatorMessage, then passes the list to the wrapped collector.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class ItemListMapperFlow(
    private val upstream: FlowCollector<List<TextMessage>>,
    private val mapper: OperatorTextMessageRepository
) : FlowCollector<List<OperatorTextMessageEntity>> {
    override suspend fun emit(value: List<OperatorTextMessageEntity>) {
        upstream.emit(value.map(mapper::toOperatorMessage))
    }
}
