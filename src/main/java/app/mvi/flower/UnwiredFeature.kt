package app.mvi.flower

import functions.Reducer
import kotlinx.coroutines.flow.Flow

/**
 * A [FlowerStore] under the names the rating feature gives its parts: actions come in (the
 * initial ones first), the side-effect handler turns each into reactions, the reducer folds them
 * into the state (null keeps it), and the post-processor turns an action and its reaction into a
 * one-off wish for the screen.
 */
open class UnwiredFeature<Action, Reaction, State, Wish>(
    initialState: State,
    sideEffectHandler: (Action, State) -> Flow<Reaction>?,
    reducer: (Reaction, State) -> State?,
    postProcessor: Reducer<Action, Reaction, State, Wish>? = null,
    initialActions: (() -> Flow<Action>)? = null,
) : FlowerStore<Action, Reaction, State, Wish>(
    initialState = initialState,
    processor = sideEffectHandler,
    reducer = reducer,
    intentionSource = initialActions,
    sideEffectProducer = postProcessor,
)
