package mvi

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The base of a view-side renderer: it is the flow of the user's interactions with its views. Each
 * view is wired by the block of its bindView property when it is assigned; the flows it binds are
 * collected while the lifecycle owner lives.
 */
abstract class BackgroundState<Interaction, State>(
    private val lifecycleOwner: LifecycleOwner,
    protected val initialState: State,
) : Flow<Interaction> {
    private val interactions = MutableSharedFlow<Interaction>(extraBufferCapacity = 16)

    override suspend fun collect(collector: FlowCollector<Interaction>) = interactions.collect(collector)

    /** A view property: assigning a view runs [bind] on it. */
    protected fun <V> bindView(bind: (V) -> Unit): ReadWriteProperty<Any?, V> = object : ReadWriteProperty<Any?, V> {
        private var view: V? = null

        override fun getValue(thisRef: Any?, property: KProperty<*>): V = view ?: error("${property.name} is not bound yet")

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
            view = value
            bind(value)
        }
    }

    /** Every value of [flow] (a view's clicks) becomes the interaction that [map] makes of it. */
    protected fun <T> bindInteractions(flow: Flow<T>, map: (T) -> Interaction) {
        lifecycleOwner.lifecycleScope.launch { flow.collect { interactions.emit(map(it)) } }
    }

    /** Sends the interaction to whoever collects this renderer now; with nobody, it is dropped. */
    protected fun emitAway(interaction: Interaction) {
        interactions.tryEmit(interaction)
    }

    /** Shows every value of [events] with [show]. */
    protected fun <E> bindEvents(events: Flow<E>, show: (E) -> Unit) {
        lifecycleOwner.lifecycleScope.launch { events.collect { show(it) } }
    }
}
