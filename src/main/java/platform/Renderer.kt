/*
 * Holds a view's render state in a MutableStateFlow and publishes reactions through a
 * MutableSharedFlow, so it acts both as a collector of renders and as a flow of reactions.
 * Subclasses collect flows and emit reactions only while the lifecycle owner is started, and
 * viewProperty delegates store views and bind them.
 */
package platform

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.whenStarted
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class Renderer<Reaction, Render> private constructor(
  protected val lifecycleOwner: LifecycleOwner,
  private val state: MutableStateFlow<Render>,
  protected val reactions: MutableSharedFlow<Reaction>,
): FlowCollector<Render>, Flow<Reaction> {
  @Suppress("LeakingThis")
  constructor(lifecycleOwner: LifecycleOwner, initialState: Render): this(
    lifecycleOwner = lifecycleOwner,
    state = MutableStateFlow(initialState),
    reactions = MutableSharedFlow(),
  )

  val currentState get() = state.value
  protected val stateFlow: MutableStateFlow<Render> get() = state

  /**
   * A StateFlow ignores a value equal to the current one, so re-emitting the same render reaches
   * no state collector.
   */
  override suspend fun emit(value: Render) { state.emit(value) }
  override suspend fun collect(collector: FlowCollector<Reaction>) { reactions.collect(collector) }

  protected fun <T> Flow<T>.launchCollect(
    action: suspend (T) -> Unit,
  ): Job = lifecycleOwner.lifecycleScope.launch {
    // whenStarted pauses collection while the owner is below STARTED and cancels it on destroy
    // without restarting, unlike collectReactions, which starts collection again each time the
    // owner reaches STARTED.
    lifecycleOwner.whenStarted {
      this@launchCollect.collect { action(it) }
    }
  }

  @JvmName("launchCollectOf")
  protected fun <T> launchCollect(flow: Flow<T>, action: suspend (T) -> Unit): Job = flow.launchCollect(action)

  // Maps every item to a reaction and emits it while the owner is at least started.
  protected fun <T> Flow<T>.collectReactions(
    action: suspend (T) -> Reaction,
  ) {
    lifecycleOwner.lifecycleScope.launch {
      lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // MutableSharedFlow() has no replay or buffer, so emit suspends until every subscriber
        // takes the reaction, and a reaction emitted with no subscribers is lost.
        this@collectReactions.collect { reactions.emit(action(it)) }
      }
    }
  }

  protected fun launchReaction(
    lifecycleOwner: LifecycleOwner,
    reaction: Reaction,
  ) {
    // This uses the scope of the owner that is passed in, which may not be the renderer's own;
    // react passes the renderer's owner.
    lifecycleOwner.lifecycleScope.launch {
      lifecycleOwner.whenStarted {
        reactions.emit(reaction)
      }
    }
  }

  protected fun react(reaction: Reaction) {
    launchReaction(lifecycleOwner, reaction)
  }

  protected fun dispatchEvent(reaction: Reaction) = react(reaction)

  protected fun viewState(): Render = state.value

  protected fun <T> Flow<T>.collectTo(action: suspend (T) -> Unit): Job = launchCollect(action)

  protected fun <T> Flow<T>.collectActionTo(action: suspend (T) -> Reaction) = collectReactions(action)

  // A view held by the renderer: each view set is kept, then bound once by the given block.
  protected fun <V : Any> viewProperty(bind: (V) -> Unit): ReadWriteProperty<Any?, V> =
    object : ReadWriteProperty<Any?, V> {
      private var view: V? = null
      override fun getValue(thisRef: Any?, property: KProperty<*>): V =
        view ?: throw IllegalStateException("View ${property.name} is not set")
      // Every assignment replaces the stored view and calls bind again, so a view set twice is
      // bound twice.
      override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        view = value
        bind(value)
      }
    }
}
