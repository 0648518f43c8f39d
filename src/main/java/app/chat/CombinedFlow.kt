/*
 * Presents several state flows as one state flow of a transformed result, recomputing value from
 * every base's current value on each read.
 */
package app.chat

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

/**
 * State flow whose value is derived from the current values of several state flows
 */
class CombinedFlow<R>(
    private val bases: Array<out StateFlow<Any?>>,
    private val arrayFactory: (Int, (Int) -> Any?) -> Array<Any?>,
    private val transform: (Array<Any?>) -> R
) : StateFlow<R> {

    override val replayCache: List<R>
        get() = listOf(value)

    override val value: R
        get() = transform(arrayFactory(bases.size) { bases[it].value })

    override suspend fun collect(collector: FlowCollector<R>): Nothing {
        // Collection runs combine over the bases; since state flows never complete, the error
        // after it is not reached.
        combine(*bases) { values -> transform(values) }.collect(collector)
        error("Unreachable code")
    }
}
