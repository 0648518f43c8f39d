/*
 * Turns each emitted list of stored system message entities into SystemMessage2 items, copying
 * five fields and keeping order, then forwards the new list downstream.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class MappingFlowCollector3(
    val delegate: FlowCollector<Any?>,
    val mapper: SystemMessageStore
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        delegate.emit((value as List<SystemMessageEntity>).map { entity ->
            SystemMessage2(
                entity.messageId,
                entity.dialogId,
                entity.sendAt,
                entity.isNew,
                entity.commandType
            )
        })
    }
}
