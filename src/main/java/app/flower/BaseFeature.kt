package app.flower

import kotlinx.coroutines.flow.Flow

/**
 * A [FlowerStore] built from its parts under the names the search feature gives them: actor sends
 * the first intentions, processor turns intentions into effects.
 */
open class BaseFeature<Intention, Effect, State, SideEffect>(
    initialState: State,
    actor: (() -> Flow<Intention>)? = null,
    processor: (Intention, State) -> Flow<Effect>?,
    reducer: (Effect, State) -> State?,
    transformIntention: ((Intention, Effect?, State) -> Intention?)? = null,
    transformEvent: ((Intention, Effect?, State) -> SideEffect?)? = null,
) : FlowerStore<Intention, Effect, State, SideEffect>(
    initialState, actor, processor, reducer, transformEvent, transformIntention,
)
