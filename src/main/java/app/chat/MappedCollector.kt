package app.chat

import kotlinx.coroutines.flow.FlowCollector

class MappedCollector(val delegate:FlowCollector<List<ThreadedReply>>,
        private  val mapper: ClientFileRepository): FlowCollector<List<ClientFileMessageEntity>> {
    /**
     * Maps each entity to a ThreadedReply; an empty list is forwarded as empty.
     */
    override suspend fun emit(value: List<ClientFileMessageEntity>) {
        delegate.emit(value.map { mapper.toDomain(it) })
    }
}
