package mvi

import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

public abstract class MviUi<Interaction, State, View> private constructor(
    private val state: MutableStateFlow<State>,
    private val interactions: MutableSharedFlow<Interaction>
) : FlowCollector<State>, Flow<Interaction> {

    /**
     * With no replay and no buffer, emit suspends until collectors receive the value, and an
     * interaction with no collector is lost.
     */
    public constructor(
        initialState: State,
    ) : this(state = MutableStateFlow(initialState), interactions = MutableSharedFlow())

    /**
     * A StateFlow skips a value equal to the current one, so emitting it does not notify
     * collectors.
     */
    override suspend fun emit(value: State) {
        state.emit(value)
    }

    override suspend fun collect(collector: FlowCollector<Interaction>) {
        interactions.collect(collector)
    }

    public val stateValue: State get() = state.value

    private var scope: LifecycleCoroutineScope? = null

    protected fun getScope(): LifecycleCoroutineScope? = scope

    protected fun getStateFlow(): MutableStateFlow<State> = state

    /**
     * The scope is set before render because the helpers do nothing while it is null.
     */
    public fun attach(scope: LifecycleCoroutineScope, view: View) {
        this.scope = scope
        render(view)
    }

    protected abstract fun render(view: View)

    /**
     * Returns null and collects nothing if called before attach.
     */
    protected fun <T : Any> Flow<T>.postInteraction(
        action: suspend (T) -> Interaction
    ): Job? = scope?.launch {
        this@postInteraction.collect {
            interactions.emit(action(it))
        }
    }

    protected fun postInteraction(scope: CoroutineScope, interaction: Interaction) {
        Log.d(TAG, "Interaction: $interaction")
        scope.launch { interactions.emit(interaction) }
    }

    /**
     * An interaction posted before attach is dropped without logging.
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

    private companion object {
        private const val TAG = "MVI"
    }

}
