/*
 * Bridges a view to an MVI loop: states are pushed in through emit as a FlowCollector, and the
 * view's interactions come out to anyone who collects this object as a Flow. attach must run
 * first, because it stores the lifecycle scope that every launching helper needs and then calls
 * render. Before attach, those helpers launch nothing, return null and drop their values. The many
 * binding methods are aliases over two helpers: one turns flow values into interactions, and the
 * other runs UI actions on values.
 */
package mvi

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

public abstract class MviUi<Interaction, State, View> private constructor(
    private val stateHolder: MutableStateFlow<State>,
    private val interactions: MutableSharedFlow<Interaction>
) : FlowCollector<State>, Flow<Interaction> {

    /**
     * A MutableSharedFlow created with no arguments has no replay and no buffer. An interaction
     * emitted while nobody collects is lost, and emit suspends until every current collector has
     * taken it.
     */
    public constructor(
        initialState: State,
    ) : this(stateHolder = MutableStateFlow(initialState), interactions = MutableSharedFlow())

    /**
     * StateFlow ignores a value equal to the current one, so emitting an unchanged state does not
     * notify the view.
     */
    override suspend fun emit(value: State) {
        stateHolder.emit(value)
    }

    /**
     * Each collector subscribes separately, and every current collector receives every
     * interaction.
     */
    override suspend fun collect(collector: FlowCollector<Interaction>) {
        interactions.collect(collector)
    }

    public val stateValue: State get() = stateHolder.value

    /** The rendered state, as the screens read it. */
    protected val state: StateFlow<State> get() = stateHolder
    protected val stateFlow: StateFlow<State> get() = stateHolder

    /**
     * This stays null until attach, which is why the helpers below return Job? instead of Job.
     */
    private var scope: LifecycleCoroutineScope? = null

    protected fun getScope(): LifecycleCoroutineScope? = scope

    /**
     * This hands subclasses write access, so they can set the state directly without going through
     * emit.
     */
    protected fun getStateFlow(): MutableStateFlow<State> = stateHolder

    /**
     * The scope is stored before render runs, so the bindings that render sets up can already
     * launch.
     */
    public fun attach(scope: LifecycleCoroutineScope, view: View) {
        this.scope = scope
        render(view)
    }

    protected abstract fun render(view: View)

    /**
     * Each value is mapped and then emitted inside one coroutine. Because the shared flow has no
     * buffer, a slow interaction collector also holds back the collection of this source flow.
     */
    protected fun <T : Any> Flow<T>.postInteraction(
        action: suspend (T) -> Interaction
    ): Job? = scope?.launch {
        this@postInteraction.collect {
            interactions.emit(action(it))
        }
    }

    /**
     * Launching in the given scope lets non-suspending callers post an interaction; the
     * interaction is logged before the launch.
     */
    protected fun postInteraction(scope: CoroutineScope, interaction: Interaction) {
        Log.d(TAG, "Interaction: $interaction")
        scope.launch { interactions.emit(interaction) }
    }

    /**
     * If the ui is not attached, the interaction is neither logged nor sent.
     */
    protected fun postInteraction(interaction: Interaction) {
        scope?.let { s -> postInteraction(s, interaction) }
    }

    protected fun <T : Any> Flow<T>.subscribeUi(
        action: suspend (T) -> Unit
    ): Job? = scope?.launch {
        this@subscribeUi.collect {
            action(it)
        }
    }

    /** The same two helpers under the names the screens call them by. */
    protected fun <T : Any> bindAction(flow: Flow<T>, action: suspend (T) -> Interaction): Job? =
        flow.postInteraction(action)

    /**
     * This does exactly what bindAction does.
     */
    protected fun <T : Any> collectAction(flow: Flow<T>, action: suspend (T) -> Interaction): Job? =
        flow.postInteraction(action)

    protected fun <T : Any> bindState(flow: Flow<T>, action: suspend (T) -> Unit): Job? = flow.subscribeUi(action)

    protected fun <T : Any> bindViewWithState(flow: Flow<T>, action: suspend (T) -> Unit): Job? = flow.subscribeUi(action)

    protected fun <T : Any> collectUi(flow: Flow<T>, action: suspend (T) -> Unit): Job? = flow.subscribeUi(action)

    protected fun <T : Any> collectState(flow: Flow<T>, action: suspend (T) -> Unit): Job? = flow.subscribeUi(action)

    /** Hands every value of the flow to the action while attached. */
    protected fun <T> observe(flow: Flow<T>, action: suspend (T) -> Unit): Job? = scope?.launch {
        // Unlike subscribeUi, this has no Any bound on T, so flows of nullable values can be
        // observed.
        flow.collect { action(it) }
    }

    /** Sends an interaction to whoever collects this ui. */
    fun dispatchEvent(interaction: Interaction) = postInteraction(interaction)

    /** Sends the interaction that [map] makes of every value of the flow. */
    protected fun <T : Any> bindEvents(flow: Flow<T>, map: suspend (T) -> Interaction): Job? =
        flow.postInteraction(map)

    /**
     * TAG labels the debug log written for each posted interaction.
     */
    private companion object {
        private const val TAG = "MVI"
    }

}
