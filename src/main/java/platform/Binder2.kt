package platform

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.flower.Connection
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

interface Binder2 {
  fun bind(lifecycleOwner: LifecycleOwner) { lifecycleOwner.observe() }
  fun LifecycleOwner.observe()

  // Runs the connection each time the owner reaches minState, cancelling it when it drops below.
  // Values that the connector maps to null are skipped.
  fun <In, Out> LifecycleOwner.bindConnection(
    connection: Connection<In, Out>,
    minState: Lifecycle.State = Lifecycle.State.STARTED,
  ) {
    // Each call launches another coroutine in the owner's scope, so binding one connection twice
    // runs it twice until the owner is destroyed.
    lifecycleScope.launch {
      this@bindConnection.repeatOnLifecycle(minState) {
        val (flow, collector, connector) = connection
        flow.mapNotNull(connector).collect(collector::emit)
      }
    }
  }

  fun <In, Out> LifecycleOwner.bind(connection: Connection<In, Out>) = bindConnection(connection)

  fun <In, Out> LifecycleOwner.bindTo(connection: Connection<In, Out>) = bindConnection(connection)

  fun <In, Out> LifecycleOwner.bindIn(connection: Connection<In, Out>) = bindConnection(connection)

  fun <In, Out> LifecycleOwner.one2one(connection: Connection<In, Out>) = bindConnection(connection)
}
