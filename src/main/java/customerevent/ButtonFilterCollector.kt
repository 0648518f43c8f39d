/*
 * Forwards each upstream value to the wrapped collector only when it is a State.Content, and
 * silently drops every other value.
 */
package customerevent

import customerevent.CustomerEventUi.State
import kotlinx.coroutines.flow.FlowCollector

class ButtonFilterCollector<T>(private val collector: FlowCollector<State.Content>) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is State.Content) collector.emit(value)
    }
}
