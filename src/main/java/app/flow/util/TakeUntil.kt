package app.flow.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Passes on this flow's values until [signal] emits once, then completes; an error of this flow
 * still reaches the collector.
 */
fun <T> Flow<T>.takeUntil(signal: Flow<*>): Flow<T> = channelFlow {
    val upstream = launch { collect { send(it) } }
    val stopper = launch {
        signal.take(1).collect { upstream.cancel() }
    }
    upstream.join()
    stopper.cancel()
}
