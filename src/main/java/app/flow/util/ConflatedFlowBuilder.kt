package app.flow.util

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class ConflatedFlowBuilder {

	/**
	 * No replay or buffer, so an emit with no subscribers is dropped, and with subscribers it
	 * suspends until each has taken it.
	 */
	private val channel = MutableSharedFlow<Unit>()

	fun <T> conflatedFlow(block: suspend FlowCollector<T>.() -> Unit): Flow<T> = flow {
		// Signal each new collection on the shared channel
		channel.emit(Unit)
		flow<T> {
			block()
		}.conflate(channel).collect {
			emit(it)
		}
	}
}

/**
 * Emits this flow's values until newer emits, which ends it, so a newer collection replaces this
 * one.
 */
private fun <T> Flow<T>.conflate(newer: Flow<Unit>): Flow<T> = channelFlow {
	val values = launch { collect { send(it) } }
	val stop = launch(start = CoroutineStart.UNDISPATCHED) {
		newer.first()
		values.cancel()
	}
	values.join()
	stop.cancel()
}
