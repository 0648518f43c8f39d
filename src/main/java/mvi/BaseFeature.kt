package mvi

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext

/** A function of three arguments, as actors are written: (context, action, state) -> effects. */
typealias Reducer<A, B, C, R> = (A, B, C) -> R

/**
 * A LiveData store held as a view model. Each wish becomes an action; the actor turns the action
 * into effects; each effect is reduced into the state, may publish a piece of news, and may lead
 * to a follow-up action. The bootstrapper's actions run first. Work is cancelled when the view
 * model is cleared. The features pass the same parts under other names too, so those are
 * accepted as well.
 */
@Suppress("UNCHECKED_CAST")
open class BaseFeature<Wish : Any, Action : Any, Effect : Any, State : Any, News : Any>(
    initialState: State,
    wishToAction: ((Wish) -> Action)? = null,
    bootstrapper: ((CoroutineContext) -> LiveData<out Action>)? = null,
    actor: ((CoroutineContext, Action, State) -> LiveData<out Effect>)? = null,
    reducer: ((State, Effect) -> State)? = null,
    newsPublisher: ((Action, Effect, State) -> News?)? = null,
    postProcessor: ((Action, Effect, State) -> Action?)? = null,
    mapWishToAction: ((Wish) -> Action)? = null,
    createInitialState: ((CoroutineContext) -> LiveData<out Action>)? = null,
    reduceState: ((State, Effect) -> State)? = null,
    mapActionToLabel: ((Action, Effect, State) -> News?)? = null,
    postProcess: ((Action, Effect, State) -> Action?)? = null,
    wishToEffect: ((CoroutineContext, Action, State) -> LiveData<out Effect>)? = null,
    reduce: ((State, Effect) -> State)? = null,
    mapEffectToOutcome: ((Action, Effect, State) -> News?)? = null,
) : ViewModel(), Observer<Wish> {

    private val wishToAction: (Wish) -> Action = wishToAction ?: mapWishToAction ?: { it as Action }
    private val actor = (actor ?: wishToEffect)!!
    private val reducer: (State, Effect) -> State = reducer ?: reduceState ?: reduce ?: { state, _ -> state }
    private val newsPublisher = newsPublisher ?: mapActionToLabel ?: mapEffectToOutcome
    private val postProcessor = postProcessor ?: postProcess

    private val stateData = MutableLiveData(initialState)
    private val newsData = MutableLiveData<News>()
    private val running = mutableListOf<Pair<LiveData<out Any>, Observer<Any>>>()

    val state: LiveData<State> get() = stateData
    val states: LiveData<State> get() = stateData
    val news: LiveData<News> get() = newsData
    val commands: LiveData<News> get() = newsData
    val effects: LiveData<News> get() = newsData
    fun states(): LiveData<State> = stateData
    fun labels(): LiveData<News> = newsData

    init {
        (bootstrapper ?: createInitialState)?.let { source ->
            observe(source(viewModelScope.coroutineContext)) { action -> execute(action as Action) }
        }
    }

    /** Takes a wish; call on the main thread. */
    override fun onChanged(value: Wish) {
        execute(wishToAction(value))
    }

    private fun execute(action: Action) {
        observe(actor(viewModelScope.coroutineContext, action, stateData.value!!)) { effect ->
            effect as Effect
            val state = reducer(stateData.value!!, effect)
            stateData.value = state
            newsPublisher?.invoke(action, effect, state)?.let { newsData.value = it }
            postProcessor?.invoke(action, effect, state)?.let(::execute)
        }
    }

    private fun observe(source: LiveData<out Any>, observer: Observer<Any>) {
        running += source to observer
        (source as LiveData<Any>).observeForever(observer)
    }

    override fun onCleared() {
        running.forEach { (source, observer) -> (source as LiveData<Any>).removeObserver(observer) }
        running.clear()
    }
}
