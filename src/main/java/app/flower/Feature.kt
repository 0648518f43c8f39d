package app.flower

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/**
 * A store as its binders see it: the state to render, the intentions it takes and the one-off side
 * effects it sends. Implementers override emit or dispatch; each defaults to the other.
 */
interface Feature<Intention, State, SideEffect> : StateFlow<State>, FlowCollector<Intention> {
    val sideEffects: Flow<SideEffect>
    val news: Flow<SideEffect> get() = sideEffects

    suspend fun dispatch(intention: Intention): Unit = emit(intention)
    override suspend fun emit(value: Intention): Unit = dispatch(value)
}

/** A flow, the collector it feeds and the mapping between them; a null mapping skips the value. */
typealias Connection<In, Out> = Triple<Flow<In>, FlowCollector<Out>, (In) -> Out?>

infix fun <In, Out> Pair<Flow<In>, FlowCollector<Out>>.toConnection(connector: (In) -> Out?): Connection<In, Out> =
    toProcessing(connector)

@JvmName("connectionOf")
fun <In, Out> toConnection(pair: Pair<Flow<In>, FlowCollector<Out>>, connector: (In) -> Out?): Connection<In, Out> =
    pair.toProcessing(connector)

infix fun <In, Out> Pair<Flow<In>, FlowCollector<Out>>.using(connector: (In) -> Out?): Connection<In, Out> =
    toProcessing(connector)

infix fun <In, Out> Pair<Flow<In>, FlowCollector<Out>>.selectTo(connector: (In) -> Out?): Connection<In, Out> =
    toProcessing(connector)

infix fun <In, Out> Pair<Flow<In>, FlowCollector<Out>>.mapEach(connector: (In) -> Out?): Connection<In, Out> =
    toProcessing(connector)

infix fun <In, Out> Pair<Flow<In>, FlowCollector<Out>>.map(connector: (In) -> Out?): Connection<In, Out> =
    toProcessing(connector)

fun <In, Out> Flow<In>.connect(consumer: FlowCollector<Out>): Pair<Flow<In>, FlowCollector<Out>> = toConsumer(consumer)

