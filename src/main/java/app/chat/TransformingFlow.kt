/*
 * Offers a read-only StateFlow view of a mutable flow, passing each read through transform.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class TransformingFlow(
    base: MutableStateFlow<Any?>,
    private val transform: (Any?) -> Any?,
): StateFlow<Any?> {
    private val base: StateFlow<Any?> = base
    /**
     * Nothing is cached, so transform runs again on every read of value, replayCache or an
     * emission.
     */
    override val replayCache: List<Any?> get() = base.replayCache.map(transform)
    override val value: Any? get() = transform(base.value)
    override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
        base.collect { collector.emit(transform(it)) }
    }
}
