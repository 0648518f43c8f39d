/*
 * Collector that turns each list of appeal entities into AppealUi values with toAppeal and
 * forwards the result to the wrapped collector.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class MessageMapperFlow(
    private val upstream: FlowCollector<List<AppealUi>>,
    private val mapper: AppealDataSource
) : FlowCollector<List<AppealEntity>> {
    override suspend fun emit(value: List<AppealEntity>) {
        upstream.emit(value.map(mapper::toAppeal))
    }
}
