/*
 * Declares the storage contract for emitter events: suspend calls that save, read, flag as
 * sending, trim, clear and delete them, plus a non-suspending flow of the current event count.
 */
package app.events

import app.emitter3.EmitterEvent
import kotlinx.coroutines.flow.Flow

internal interface EventRepository {

    suspend fun markEventsSending(
        events: List<EmitterEvent>,
        isSending: Boolean
    ):List<EmitterEvent>
    suspend fun clearEvents()
    suspend fun trimEvents(event: EmitterEvent, limit: Int)
    fun observeEventCount(): Flow<Int>
    suspend fun saveEvent(event: EmitterEvent, isSending: Boolean): EmitterEvent
    suspend fun getEvents(): List<EmitterEvent>
    suspend fun removeEvent(eventId: Long)
    suspend fun deleteEvent(id: Long)
}
