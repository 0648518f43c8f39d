package app.events

import app.emitter3.EmitterEvent
import kotlinx.coroutines.flow.Flow

interface EventDao {

	suspend fun insertEvent(
		event: EmitterEvent,
		limit: Int
	)

	suspend fun deleteEvent(
		id: Long
	)

	suspend fun deleteEventById(
		eventId: Long
	)

	suspend fun setEventSending(
		event: EmitterEvent,
		isSending: Boolean
	): EmitterEvent

	suspend fun updateSendingStatus(
		events: List<EmitterEvent>,
		isSending: Boolean
	): List<EmitterEvent>

	suspend fun getPendingEvents(
		limit: Int
	): List<EmitterEvent>

	suspend fun deleteAllEvents()

	/**
	 * The only non-suspending member; the Flow is returned at once and counts arrive only while it
	 * is collected.
	 */
	fun observeEventCount(): Flow<Int>
}
