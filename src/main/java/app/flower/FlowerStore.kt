/*
 * Runs a unidirectional store. The store's own emit pushes intentions into a shared flow, and the
 * store exposes the current state as a state flow. Once start launches collection, each intention
 * is passed with the current state to an actor, and the actor's effects are reduced into that
 * state. For every intention and every effect, optional mappers may publish a side effect or feed
 * a new intention back into the same shared flow. An optional intention source is collected first
 * when collection starts, and start must run before intentions are emitted because the shared flow
 * keeps no replay.
 */
package app.flower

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
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * The private constructor receives the parts already resolved, and the public one picks for each
 * part the first non-null of its alias parameters and wraps them in fresh flows. Delegation makes
 * emit push an intention and makes value read the current state.
 */
open class FlowerStore<Intention, Effect, State, SideEffect> private constructor(
    invoke: (() -> Flow<Intention>)?,
    private val intentions: MutableSharedFlow<Intention>,
    private val stateFlow: MutableStateFlow<State>,
    actor: ((Intention, State) -> Flow<Effect>?),
    reducer: ((Effect, State) -> State?),
    private val sideEffectMapper: ((Intention, Effect?, State) -> SideEffect?)?,
    private val intentionMapper: ((Intention, Effect?, State) -> Intention?)?,
) : Feature<Intention, State, SideEffect>,
    FlowCollector<Intention> by intentions,
    StateFlow<State> by stateFlow {

    /**
     * Has no replay or buffer, so a side effect reaches only collectors subscribed when it is
     * emitted, and emit waits until each of them takes it.
     */
    override val sideEffects = MutableSharedFlow<SideEffect>()

    // Each intention is turned into effects by the actor; every effect is reduced into the state
    // and may produce a side effect or a follow-up intention.
    private val pairs: Flow<Pair<Intention, Effect>> = intentions
        .onStart { if (invoke != null) emitAll(invoke()) }
        .flatMapMerge { intention ->
            (actor(intention, value) ?: emptyFlow())
                .onCompletion {
                    // Runs when the actor's flow ends, also when the actor returned null and so
                    // emitted nothing. The side-effect mapper therefore sees each intention once
                    // with a null effect, besides once per effect: two effects give three calls.
                    emitAway(intention)
                    // A follow-up intention can thus come from an intention that produced no
                    // effect at all.
                    loop(intention)
                }
                .map { intention to it }
        }
        .onEach { (intention, effect) ->
            reducer.invoke(effect, value)?.let { stateFlow.emit(it) }
            // Runs after the reducer, so the mapper reads the state this effect produced, or the
            // unchanged state if the reducer returned null. Because flatMapMerge runs actor flows
            // concurrently, effects of different intentions can arrive interleaved here.
            emitAway(intention, effect)
            loop(intention, effect)
        }

    /**
     * The default reducer returns null, which leaves the state unchanged. The stores pass the same
     * parts under other names too (initialState, processor, newsPublisher, ...), so every name
     * they use is accepted; `bootstrapper` is an intention source or an actor, told by its arity.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        state: State? = null,
        invoke: (() -> Flow<Intention>)? = null,
        actor: ((Intention, State) -> Flow<Effect>?)? = null,
        reducer: ((Effect, State) -> State?)? = null,
        sideEffectMapper: ((Intention, Effect?, State) -> SideEffect?)? = null,
        intentionMapper: ((Intention, Effect?, State) -> Intention?)? = null,
        initialState: State? = null, initState: State? = null, initialData: State? = null,
        initialIntention: (() -> Flow<Intention>)? = null,
        initIntentions: (() -> Flow<Intention>)? = null,
        initialIntentions: (() -> Flow<Intention>)? = null,
        initialEffect: (() -> Flow<Intention>)? = null,
        initialEffects: (() -> Flow<Intention>)? = null,
        intentionGen: (() -> Flow<Intention>)? = null,
        bootstrapper: Function<*>? = null,
        processor: ((Intention, State) -> Flow<Effect>?)? = null,
        effectHandler: ((Intention, State) -> Flow<Effect>?)? = null,
        effectFlow: ((Intention, State) -> Flow<Effect>?)? = null,
        transformIntentionToEffect: ((Intention, State) -> Flow<Effect>?)? = null,
        stateReducer: ((Effect, State) -> State?)? = null,
        newsPublisher: ((Intention, Effect?, State) -> SideEffect?)? = null,
        newsMapper: ((Intention, Effect?, State) -> SideEffect?)? = null,
        newsProducer: ((Intention, Effect?, State) -> SideEffect?)? = null,
        newsSource: ((Intention, Effect?, State) -> SideEffect?)? = null,
        publisher: ((Intention, Effect?, State) -> SideEffect?)? = null,
        output: ((Intention, Effect?, State) -> SideEffect?)? = null,
        outputMapProducer: ((Intention, Effect?, State) -> SideEffect?)? = null,
        outcomeMapper: ((Intention, Effect?, State) -> SideEffect?)? = null,
        resulter: ((Intention, Effect?, State) -> SideEffect?)? = null,
        sideEffectSelector: ((Intention, Effect?, State) -> SideEffect?)? = null,
        sideEffectsFactory: ((Intention, Effect?, State) -> SideEffect?)? = null,
        uiEffectMapper: ((Intention, Effect?, State) -> SideEffect?)? = null,
        effectToIntention: ((Intention, Effect?, State) -> Intention?)? = null,
        echo: ((Intention, Effect?, State) -> Intention?)? = null,
        outputs: ((Intention, Effect?, State) -> SideEffect?)? = null,
        intentions: ((Intention, Effect?, State) -> Intention?)? = null,
    ) : this(
        invoke ?: initialIntention ?: initIntentions ?: initialIntentions ?: initialEffect ?: initialEffects
            ?: intentionGen ?: (bootstrapper as? Function0<*>) as (() -> Flow<Intention>)?,
        MutableSharedFlow(),
        MutableStateFlow((state ?: initialState ?: initState ?: initialData) as State),
        actor ?: processor ?: effectHandler ?: effectFlow ?: transformIntentionToEffect
            ?: (bootstrapper as Function2<Intention, State, Flow<Effect>?>),
        reducer ?: stateReducer ?: { _, _ -> null },
        sideEffectMapper ?: newsPublisher ?: newsMapper ?: newsProducer ?: newsSource ?: publisher ?: output
            ?: outputMapProducer ?: outcomeMapper ?: resulter ?: sideEffectSelector ?: sideEffectsFactory ?: uiEffectMapper ?: outputs,
        intentionMapper ?: effectToIntention ?: echo ?: intentions,
    )


    /**
     * Each call launches one more independent collection in the scope, which invokes the intention
     * source again and handles every intention once per collection. Cancelling the scope stops the
     * collection.
     */
    internal fun start(scope: CoroutineScope) {
        pairs.launchIn(scope)
    }

    private suspend fun emitAway(intention: Intention, effect: Effect? = null) {
        val sideEffect = sideEffectMapper?.invoke(intention, effect, value)
        // A missing mapper, or a null returned by it, emits nothing.
        sideEffect?.let { sideEffects.emit(sideEffect) }
    }

    // Feeds a mapped intention back into the store.
    private suspend fun loop(intention: Intention, effect: Effect? = null) {
        // The emitted intention goes through the actor like any other. A mapper that returns
        // non-null for every input therefore keeps producing new intentions.
        intentionMapper?.invoke(intention, effect, value)?.let { intention ->
            intentions.emit(intention)
        }
    }
}
