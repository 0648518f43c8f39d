package app.calendar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Each call cancels the pending job, so only the last value passed within timeout ms is emitted. A
 * value is dropped if another call follows in time or the scope is cancelled.
 */
public fun <T : Any> debounce(
    timeout: Long = 300,
    coroutineScope: CoroutineScope,
    onEmit: (T) -> Unit
): (T) -> Unit {
    var debounceJob: Job? = null
    return { value ->
        debounceJob?.cancel()
        debounceJob = coroutineScope.launch {
            delay(timeout)
            onEmit(value)
        }
    }
}

/** [debounce] as the month cells call it: taps within 300 ms of the next one are dropped. */
fun <T : Any> launchDebounced(coroutineScope: CoroutineScope, onClickAction: (T) -> Unit): (T) -> Unit =
    debounce(coroutineScope = coroutineScope, onEmit = onClickAction)
