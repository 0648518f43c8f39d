/*
 * Keeps one event bus per event id in a shared map, so that saving to an id and observing that id
 * reach the same bus, whichever call comes first.
 */
package app.eventbus2

import app.callback.BroadcastEvent
import app.eventbus.EventBus
import app.eventbus.EventChannel
import kotlinx.coroutines.flow.Flow

class CompositeEventBus: ItemStore {
    private val buses = mutableMapOf<String, EventBus<BroadcastEvent>>()

    override suspend fun saveItem(eventId: String, broadcast: BroadcastEvent) {
        // computeIfAbsent reuses the stored bus, so only the first call for an id makes one;
        // saving to "a" and then observing "a" share one bus.
        buses.computeIfAbsent(eventId) { key -> createScopedBus(key) }.send(broadcast)
    }

    private fun createScopedBus(key: String): EventBus<BroadcastEvent> {
        return EventChannel()
    }

    override fun observeItems(eventId: String): Flow<BroadcastEvent> {
        return buses.computeIfAbsent(eventId) { key -> createBus(key) }.events
    }

    private fun createBus(key: String): EventBus<BroadcastEvent> {
        return EventChannel()
    }
}
