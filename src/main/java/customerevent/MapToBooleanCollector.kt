/*
 * Casts each upstream value to State.Content and emits its isCopyable flag. Any value that is not
 * Content makes the cast throw ClassCastException.
 */
package customerevent

import customerevent.CustomerEventUi.State
import kotlinx.coroutines.flow.FlowCollector

class MapToBooleanCollector<T>(private val collector: FlowCollector<Boolean>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val content = value as State.Content
        collector.emit(content.isCopyable)
    }
}
