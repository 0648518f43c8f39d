/*
 * Forwards the first element of each emitted Pair, cast to AbstractFlag, to the delegate. A value
 * that is not a Pair throws ClassCastException.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector

class PairUnwrappingCollector(private val delegate: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val abstractFlag = (value as Pair<*, *>).first as AbstractFlag
        delegate.emit(abstractFlag)
    }
}
