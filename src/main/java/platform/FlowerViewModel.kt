/*
 * Wraps a FlowerStore as a ViewModel-backed Feature, and each overridden member forwards to the
 * store.
 */
package platform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.flower.Feature
import app.flower.FlowerStore
import kotlinx.coroutines.flow.FlowCollector

class FlowerViewModel<Intention, Effect, State, SideEffect>(
  private val flower: FlowerStore<Intention, Effect, State, SideEffect>,
): Feature<Intention, State, SideEffect>, ViewModel() {
  /**
   * The store starts in viewModelScope at construction, so its work is cancelled when the
   * ViewModel is cleared.
   */
  init { flower.start(viewModelScope) }

  override val replayCache: List<State> get() = flower.replayCache
  override suspend fun dispatch(intention: Intention) {
    flower.dispatch(intention)
  }

  override suspend fun collect(collector: FlowCollector<State>): Nothing = flower.collect(collector)
  override val value get() = flower.value
  override val sideEffects get() = flower.sideEffects
}
