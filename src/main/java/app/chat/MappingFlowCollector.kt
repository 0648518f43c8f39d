/*
 * Adapts a flow collector: each emitted list of nullable appeal entities is mapped by the use
 * case's appealsMapper and passed to the delegate.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector(
    private val delegate: FlowCollector<Any>,
    private val mapper: AppealsFlowUseCase,
) : FlowCollector<List<AppealEntity?>> {
    override suspend fun emit(value: List<AppealEntity?>) {
        delegate.emit(mapper.appealsMapper.map(value))
    }
}
