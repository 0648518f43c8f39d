package eventreview

import androidx.lifecycle.LifecycleOwner
import app.flower.Connection
import binder.Binder

/** Runs [connection] while [owner] is started, in the call form the reviews' binders use. */
internal fun <In, Out> Binder.bindConnection(owner: LifecycleOwner, connection: Connection<In, Out>) =
    with(owner) { bind(connection) }
