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
 * Emitting into the store feeds intentions through the delegated FlowCollector.
 */
class FlowerStore<Intention, Effect, State, SideEffect> private constructor(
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
     * No replay or buffer: side effects emitted while nothing collects are lost, and emit waits
     * until collectors take them.
     */
    private val sideEffects = MutableSharedFlow<SideEffect>()

    // Each intention is turned into effects by the actor; every effect is reduced into the state
    // and may produce a side effect or a follow-up intention.
    private val pairs: Flow<Pair<Intention, Effect>> = intentions
        .onStart { if (invoke != null) emitAll(invoke()) }
        .flatMapMerge { intention ->
            (actor(intention, value) ?: emptyFlow())
                .onCompletion {
                    // Runs once per intention after its actor flow ends, also when the actor
                    // returned null, with a null effect and the state as it is then.
                    emitAway(intention)
                    loop(intention)
                }
                .map { intention to it }
        }
        .onEach { (intention, effect) ->
            reducer.invoke(effect, value)?.let { stateFlow.emit(it) }
            // Runs after the reducer has emitted, so both mappers read the reduced state.
            emitAway(intention, effect)
            loop(intention, effect)
        }

    /**
     * The default reducer returns null, which leaves the state unchanged.
     */
    constructor(
        state: State,
        invoke: (() -> Flow<Intention>)? = null,
        actor: ((Intention, State) -> Flow<Effect>?),
        reducer: ((Effect, State) -> State?) = { _, _ -> null },
        sideEffectMapper: ((Intention, Effect?, State) -> SideEffect?)? = null,
        intentionMapper: ((Intention, Effect?, State) -> Intention?)? = null,
    ) : this(
        invoke,
        MutableSharedFlow(),
        MutableStateFlow(state),
        actor,
        reducer,
        sideEffectMapper,
        intentionMapper
    )

    override fun getSideEffects(): MutableSharedFlow<SideEffect> = sideEffects

    /**
     * Nothing is processed, including invoke's intentions, until this launches the collection.
     */
    internal fun start(scope: CoroutineScope) {
        pairs.launchIn(scope)
    }

    private suspend fun emitAway(intention: Intention, effect: Effect? = null) {
        val sideEffect = sideEffectMapper?.invoke(intention, effect, value)
        sideEffect?.let { sideEffects.emit(sideEffect) }
    }

    // Feeds a mapped intention back into the store.
    private suspend fun loop(intention: Intention, effect: Effect? = null) {
        intentionMapper?.invoke(intention, effect, value)?.let { intention ->
            intentions.emit(intention)
        }
    }
}
