package app.chat

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Source values are discarded, and a source that completes in time emits nothing.
 */
fun Flow<*>.timeoutFlow(): Flow<*> = flow {
    val collector = this
    // Emits Unit if the source flow does not complete within 10 seconds
    if (withTimeoutOrNull(10000L) { this@timeoutFlow.collect() } == null) {
        collector.emit(Unit)
    }
}

/**
 * Starts with a holder around null.
 */
fun <T : Any> emptyStateFlow() = MutableStateFlow<ValueHolder2<T?>>(ValueHolder2(null))
