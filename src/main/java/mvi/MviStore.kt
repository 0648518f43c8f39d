package mvi

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext

/**
 * Wishes are used directly as actions. The actor runs as the executor and wishPublisher is passed
 * as the predictor.
 */
public abstract class MviStore<Wish : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    bootstrapper: ((CoroutineContext) -> LiveData<out Wish>)? = null,
    actor: (CoroutineContext, Wish, State) -> LiveData<out Effect>,
    reducer: (State, Effect) -> State,
    newsPublisher: ((Wish, Effect, State) -> News?)? = null,
    wishPublisher: ((Wish, Effect, State) -> Wish?)? = null
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    wishToAction = { it },
    bootstrapper = bootstrapper,
    executor = actor,
    reducer = reducer,
    newsPublisher = newsPublisher,
    predictor = wishPublisher,
)
