package ui

import flower.LifecycleAwareFlowerUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * A screen's UI under the names the selector screens give it: [bindViews] wires the view, the
 * state comes from [stateFlow], the user's actions go out through [sendAction] and [actions].
 */
abstract class BaseUi<Action, State, View>(initialState: State) :
    LifecycleAwareFlowerUi<Action, State, View>(initialState) {

    protected abstract fun bindViews(view: View)

    override fun bindView(view: View) = bindViews(view)

    protected fun stateFlow(): StateFlow<State> = stateFlow

    protected fun sendAction(action: Action) = react(action)

    fun actions(): Flow<Action> = reactions
}
