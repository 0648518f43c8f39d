package app.flow.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow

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
