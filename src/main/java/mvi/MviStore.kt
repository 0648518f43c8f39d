package mvi

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext

/**
 * Wishes are used directly as actions. The actor runs as the executor and wishPublisher is passed
 * as the predictor. The stores also name the actor createEffect or effectHandler, the reducer
 * reduceState, and the news publisher toNews or commandFactory.
 */
public abstract class MviStore<Wish : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    bootstrapper: ((CoroutineContext) -> LiveData<out Wish>)? = null,
    actor: ((CoroutineContext, Wish, State) -> LiveData<out Effect>)? = null,
    reducer: ((State, Effect) -> State)? = null,
    newsPublisher: ((Wish, Effect, State) -> News?)? = null,
    wishPublisher: ((Wish, Effect, State) -> Wish?)? = null,
    createEffect: ((CoroutineContext, Wish, State) -> LiveData<out Effect>)? = null,
    effectHandler: ((CoroutineContext, Wish, State) -> LiveData<out Effect>)? = null,
    reduceState: ((State, Effect) -> State)? = null,
    toNews: ((Wish, Effect, State) -> News?)? = null,
    commandFactory: ((Wish, Effect, State) -> News?)? = null,
) : BaseFeature<Wish, Wish, Effect, State, News>(
    initialState = initialState,
    wishToAction = { it },
    bootstrapper = bootstrapper,
    actor = actor ?: createEffect ?: effectHandler,
    reducer = reducer ?: reduceState,
    newsPublisher = newsPublisher ?: toNews ?: commandFactory,
    postProcessor = wishPublisher,
)
