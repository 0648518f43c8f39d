package app.flower

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull

/**
 * Connect fun to one way of connection between flow and collector
 */
internal suspend inline fun <In, Out> Connection<In, Out>.connect() {
    // Destructuring follows the Triple order built by toProcessing: flow, collector, connector.
    val (flow, collector, connector) = this
    // Values the connector maps to null are skipped, not emitted. This suspends until the flow
    // completes.
    flow
        .mapNotNull(connector)
        .collect(collector::emit)
}

/**
 * Connect fun to show how to connect one [Flow] to one [FlowCollector]
 */
infix fun<In, Out> Flow<In>.toConsumer(consumer: FlowCollector<Out>): Pair<Flow<In>, FlowCollector<Out>> = Pair(this, consumer)

/**
 * Connect fun to show how to make one way of connection between flow and collector
 */
infix fun <In, Out> Pair<Flow<In>, FlowCollector<Out>>.toProcessing(connector: (In) -> Out?): Connection<In, Out> = Triple(this.first, this.second, connector)
