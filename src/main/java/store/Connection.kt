package store

import app.flower.Connection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The binders' connection of a flow to a collector, under the name some of them import it by. */
infix fun <In, Out> Pair<Flow<In>, FlowCollector<Out>>.toConnection(connector: (In) -> Out?): Connection<In, Out> =
    app.flower.toConnection(this, connector)
