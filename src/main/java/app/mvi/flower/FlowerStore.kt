/*
 * Runs a state store in which intentions go in through emit or handleIntention, a processor turns
 * each one into a flow of effects, and a reducer folds each effect into the state that the store
 * exposes as a StateFlow. After each effect, or once for an intention with no effects, optional
 * producers derive a side effect, published on sideEffects, and a follow-up intention, fed back
 * into the same intention stream. No intention is processed until launchIn starts the pipeline in
 * a scope.
 */
package app.mvi.flower

import functions.Reducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.flow.onStart

/**
 * The secondary constructor fills these parameters from its aliases. It keeps the first non-null
 * one, fails with !! when no processor alias is given, and otherwise defaults to a reducer that
 * returns null, which leaves the state unchanged.
 */
open class FlowerStore<Intention, Effect, State, SideEffect> private constructor(
    intentionSource: (() -> Flow<Intention>)?,
    private val intentions: MutableSharedFlow<Intention>,
    private val stateHolder: MutableStateFlow<State>,
    processor: (Intention, State) -> Flow<Effect>?,
    reducer: (Effect, State) -> State?,
    private val sideEffectProducer: (Reducer<Intention, Effect, State, SideEffect>)?,
    private val intentionProducer: (Reducer<Intention, Effect, State, Intention>)?
): FlowCollector<Intention>, StateFlow<State> {
    /**
     * The stores name these parts in several ways (initial, intentionHandler, news, ...); every
     * name they use is accepted.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        initialState: State? = null,
        processor: ((Intention, State) -> Flow<Effect>?)? = null,
        reducer: ((Effect, State) -> State?)? = null,
        intentionSource: (() -> Flow<Intention>)? = null,
        sideEffectProducer: (Reducer<Intention, Effect, State, SideEffect>)? = null,
        intentionProducer: (Reducer<Intention, Effect, State, Intention>)? = null,
        initial: State? = null,
        initialIntent: (() -> Flow<Intention>)? = null,
        actor: ((Intention, State) -> Flow<Effect>?)? = null,
        intentionHandler: ((Intention, State) -> Flow<Effect>?)? = null,
        effectReducer: ((Effect, State) -> State?)? = null,
        news: (Reducer<Intention, Effect, State, SideEffect>)? = null,
        toSideEffect: (Reducer<Intention, Effect, State, SideEffect>)? = null,
        singleSideEffector: (Reducer<Intention, Effect, State, SideEffect>)? = null,
        eventTransformer: (Reducer<Intention, Effect, State, SideEffect>)? = null,
        postprocessor: (Reducer<Intention, Effect, State, SideEffect>)? = null,
        outputTransformer: (Reducer<Intention, Effect, State, SideEffect>)? = null,
        intentionMapper: (Reducer<Intention, Effect, State, SideEffect>)? = null,
    ) : this(
        intentionSource ?: initialIntent,
        MutableSharedFlow(),
        MutableStateFlow((initialState ?: initial) as State),
        (processor ?: actor ?: intentionHandler)!!,
        reducer ?: effectReducer ?: { _, _ -> null },
        sideEffectProducer ?: news ?: toSideEffect ?: singleSideEffector ?: eventTransformer ?: postprocessor
            ?: outputTransformer ?: intentionMapper,
        intentionProducer
    )

    /**
     * This flow has no replay or buffer, so a side effect emitted while nobody collects is lost,
     * and emit waits for slow collectors.
     */
    val sideEffects: MutableSharedFlow<SideEffect> = MutableSharedFlow()
    /**
     * Aliases the same flow, so both names see the same side effects.
     */
    val effects: MutableSharedFlow<SideEffect> get() = sideEffects

    /**
     * Intentions sent before launchIn are dropped, since the intention flow has no subscriber yet.
     */
    suspend fun handleIntention(intention: Intention) = emit(intention)

    /**
     * A null result from the producer, or a missing producer, emits nothing.
     */
    private suspend fun emitSideEffect(intention: Intention, effect: Effect? = null) {
        sideEffectProducer?.reduce(intention, effect, value)?.also { sideEffects.emit(it) }
    }

    /**
     * Because of flatMapMerge, effect flows of several intentions run concurrently and may
     * interleave, and each processor call sees the state as of that intention's arrival.
     */
    private val effectPairs = intentions
        .onStart { intentionSource?.let { emitAll(it()) } }
        .flatMapMerge { intention ->
            (processor(intention, value) ?: emptyFlow<Effect>())
                .map { effect -> intention to effect }
                // An intention without effects still yields its side effect and follow-up intention
                .onEmpty {
                    // Here the producers receive a null effect.
                    emitSideEffect(intention)
                    loop(intention)
                }
        }
        .onEach { (intention, effect) ->
            reducer(effect, value)?.also { stateHolder.emit(it) }
            // This runs after the reduction, so the side effect and follow-up intention see the
            // new state.
            emitSideEffect(intention, effect)
            loop(intention, effect)
        }
    /**
     * Follow-ups re-enter the same stream, so a producer that always returns non-null keeps
     * generating intentions.
     */
    private suspend fun loop(intention: Intention, effect: Effect? = null) {
        intentionProducer?.reduce(intention, effect, value)?.also { intentions.emit(it) }
    }

    /**
     * Only queues the intention, and processing happens in effectPairs.
     */
    override suspend fun emit(value: Intention) = intentions.emit(value)

    override val replayCache: List<State>
        get() = stateHolder.replayCache
    /**
     * State reads and collection delegate to stateHolder, which skips a new state equal to the
     * current one.
     */
    override val value: State
        get() = stateHolder.value

    override suspend fun collect(collector: FlowCollector<State>) = stateHolder.collect(collector)

    /**
     * Each call starts another collector, so every intention would be processed once per call.
     */
    fun launchIn(scope: CoroutineScope) {
        effectPairs.launchIn(scope)
    }
}
