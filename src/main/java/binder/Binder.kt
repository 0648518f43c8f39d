package binder

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.flower.Connection
import app.flower.connect
import kotlinx.coroutines.launch

/**
 * Joins a screen's parts (feature, renderer, coordinator, analytics) for one lifecycle owner.
 * Each connection runs while the owner is at least [Lifecycle.State.STARTED] by default.
 */
interface Binder {
    fun bind(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.observe()
    }

    fun LifecycleOwner.observe()

    fun <In, Out> LifecycleOwner.bind(
        connection: Connection<In, Out>,
        minState: Lifecycle.State = Lifecycle.State.STARTED,
    ) {
        val owner = this
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(minState) { connection.connect() }
        }
    }

    fun <In, Out> LifecycleOwner.bindConnection(connection: Connection<In, Out>) = bind(connection)

    fun <In, Out> LifecycleOwner.bindTo(connection: Connection<In, Out>) = bind(connection)

    fun <In, Out> LifecycleOwner.connect(connection: Connection<In, Out>) = bind(connection)
}

/** [Binder.connect] with the owner passed as the first argument (the venue events' binders). */
fun <In, Out> Binder.connect(owner: LifecycleOwner, connection: Connection<In, Out>) = with(owner) { connect(connection) }

fun <In, Out> Binder.bind(owner: LifecycleOwner, connection: Connection<In, Out>) = with(owner) { bind(connection) }
