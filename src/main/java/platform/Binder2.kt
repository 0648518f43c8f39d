package platform

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import flower.connect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

interface Binder2 {
  fun bind(lifecycleOwner: LifecycleOwner) { observe(lifecycleOwner) }
  fun observe(lifecycleOwner: LifecycleOwner)

  // Runs the connection each time the owner reaches minState, cancelling it when it drops below.
  fun <In, Out> LifecycleOwner.bindConnection(
    connection: Triple<Flow<In>, FlowCollector<Out>, (In) -> Out>,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
  ) {
    // Each call launches another coroutine in the owner's scope, so binding one connection twice
    // runs it twice until the owner is destroyed.
    lifecycleScope.launch {
      this@bindConnection.repeatOnLifecycle(minState) {
        connection.connect()
      }
    }
  }
}
