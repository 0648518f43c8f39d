package flower

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import core.FlowerUi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class LifecycleAwareFlowerUi<Reaction, UiState, View>(
    initialState: UiState,
) : FlowerUi<Reaction, UiState, View>(initialState), Observer<UiState> {

    /**
     * Must be set through bind before onChanged, react, observeFlow or subscribeUi run, or access
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var lifecycleOwner: LifecycleOwner

    /**
     * Связывает ui и view.
     *
     * @param lifecycleOwner владелец жизненного цикла, в скоупе которого запускаются корутины.
     * @param view [View], с которым нужно осуществить связывание.
     */
    fun bind(lifecycleOwner: LifecycleOwner, view: View) {
        // Assigned before bindView so lifecycleOwner is already initialized while the view is
        // being bound.
        this.lifecycleOwner = lifecycleOwner
        bindView(view)
    }

    /**
     * Передаёт новое состояние в поток состояний.
     */
    override fun onChanged(state: UiState) {
        // emit is suspending, so it runs in a launched coroutine from this non-suspending
        // callback.
        lifecycleOwner.lifecycleScope.launch {
            getStateFlow().emit(state)
        }
    }

    /**
     * Собирает [Flow] и рассылает результат [action] как [Reaction].
     */
    protected fun <T> Flow<T>.observeFlow(
        action: suspend (value: T) -> Reaction,
    ) = lifecycleOwner.lifecycleScope.launch {
        // Unlike subscribeUi, this keeps collecting while stopped, until the lifecycle scope is
        // cancelled.
        collect {
            react(action(it))
        }
    }

    /**
     * Рассылает конкретную [Reaction] через переданную корутину [scope].
     * @param scope корутина, внутри которой будет отправлена реакция.
     * @param reaction конкретная [Reaction].
     */
    protected fun reactIn(scope: CoroutineScope, reaction: Reaction) {
        scope.launch {
            eventFlow().emit(reaction)
        }
    }

    /**
     * Рассылает [Reaction] в скоупе жизненного цикла.
     */
    protected fun react(reaction: Reaction) {
        reactIn(lifecycleOwner.lifecycleScope, reaction)
    }

    /**
     * Helps subscribe ui to coroutine flow
     *
     * @param action operation that we want to perform.
     */
    protected fun <Value> Flow<Value>.subscribeUi(
        action: suspend (value: Value) -> Unit,
    ): Job {
        // Captured so a later bind cannot switch the lifecycle this job follows.
        val owner = lifecycleOwner
        return owner.lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarted from scratch on each return to
            // STARTED.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                collect {
                    action(it)
                }
            }
        }
    }

    /** [observeFlow] with the flow as its first argument. */
    @JvmName("observeFlowOf")
    protected fun <T> observeFlow(flow: Flow<T>, action: suspend (value: T) -> Reaction) = flow.observeFlow(action)

    /** [subscribeUi] with the flow as its first argument. */
    @JvmName("subscribeUiTo")
    protected fun <Value> subscribeUi(flow: Flow<Value>, action: suspend (value: Value) -> Unit): Job =
        flow.subscribeUi(action)

    /**
     * A view property whose [onBind] runs with each view assigned to it (in bindView), so the view
     * is wired to the state and its reactions as it is set.
     */
    protected fun <V> propertyDelegate(onBind: (V) -> Unit): ReadWriteProperty<Any?, V> =
        object : ReadWriteProperty<Any?, V> {
            private var view: V? = null

            override fun getValue(thisRef: Any?, property: KProperty<*>): V =
                view ?: throw UninitializedPropertyAccessException(property.name)

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
                view = value
                onBind(value)
            }
        }

    /** [propertyDelegate] under the name the download sheet's views use. */
    protected fun <V> observeChanges(onBind: (V) -> Unit): ReadWriteProperty<Any?, V> = propertyDelegate(onBind)

    /** Renders each value of the flow while the view is started ([subscribeUi]). */
    protected fun <Value> collectFlow(flow: Flow<Value>, action: suspend (value: Value) -> Unit): Job =
        flow.subscribeUi(action)

    /** Each click (or other value) becomes the reaction that [action] makes of it ([observeFlow]). */
    protected fun <T> Flow<T>.collectClicks(action: suspend (value: T) -> Reaction) = observeFlow(action)
}
