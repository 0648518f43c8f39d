package app.flow.util

import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** A suspending consumer (a coordinator) as an [Observer]: each value is handed on in [scope]. */
object ScopedConsumers {
    fun <T> create(consumer: FlowCollector<T>, scope: CoroutineScope): Observer<T> =
        Observer { value -> scope.launch { consumer.emit(value) } }
}

/** [ScopedConsumers.create] as an extension. */
fun <T> FlowCollector<T>.asConsumer(scope: CoroutineScope): Observer<T> = ScopedConsumers.create(this, scope)
