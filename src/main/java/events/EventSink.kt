package events

import app.eventbus.EventBus
import app.eventbus.asFlowCollector
import kotlinx.coroutines.flow.FlowCollector

/** A bus as the collector end of a binder's connection, in the form the presenters call: each value is sent to it. */
fun <Event> eventSink(bus: EventBus<Event>): FlowCollector<Event> = bus.asFlowCollector()
