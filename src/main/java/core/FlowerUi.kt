package core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * A screen's view side: it renders the states it is given and sends the user's reactions. A
 * reaction sent while nothing collects them is lost.
 */
abstract class FlowerUi<Reaction, UiState, View>(initialState: UiState) {
    private val states = MutableStateFlow(initialState)
    private val reactionFlow = MutableSharedFlow<Reaction>()

    /** The state to render, as the views read it. */
    protected val state: StateFlow<UiState> get() = states

    @get:JvmName("stateFlowValue")
    protected val stateFlow: StateFlow<UiState> get() = states

    protected val currentState: UiState get() = states.value

    /** What the user did, for the screen's binder. */
    val reactions: Flow<Reaction> get() = reactionFlow

    fun reactions(): Flow<Reaction> = reactionFlow

    protected fun getStateFlow(): MutableStateFlow<UiState> = states

    protected fun eventFlow(): MutableSharedFlow<Reaction> = reactionFlow

    /** Binds the views: reads from them and renders the state into them. */
    protected abstract fun bindView(view: View)
}
