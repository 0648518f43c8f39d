package binder

import androidx.lifecycle.Observer
import app.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** An observer that sends each value it sees to this bus, in [scope]. */
fun <T> EventBus<T>.asScopedObserver(scope: CoroutineScope): Observer<T> = Observer { scope.launch { send(it) } }
