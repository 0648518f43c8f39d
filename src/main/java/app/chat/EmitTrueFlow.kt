/*
 * Adapts a Boolean collector to take Unit values, forwarding each emitted Unit as true.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class EmitTrueFlow(private val delegate: FlowCollector<Boolean>) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        delegate.emit(true)
    }
}
