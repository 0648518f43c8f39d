/*
 * Wraps a state flow into a MapFlow, or joins two flows into a CombinedFlowK through a
 * PairCombiner.
 */
package app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.Arrays

fun MutableStateFlow<*>.mapFlow(transform: StateTransform): MapFlow = MapFlow(this, transform)

fun combineFlows(flow1: Flow<*>, flow2: MutableStateFlow<*>, transform: PairTransform): CombinedFlowK {
    val flows = arrayOf(flow1, flow2)
    val combiner = PairCombiner(transform)
    // The combined flow receives a two-element copy of the array built above.
    val flowsCopy = Arrays.copyOf(flows, 2)
    return CombinedFlowK(
        flowsCopy,
        ArrayFactories,
        combiner
    )
}
