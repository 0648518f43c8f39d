/*
 * Declares suspending storage for emitter events: adding under a limit, removal, attempt counting,
 * a sending flag set singly or in bulk, paged reads of unsent events and a live unsent count.
 */
package app.events

import app.emitter3.EmitterEvent
import kotlinx.coroutines.flow.Flow

interface EventDao {

	suspend fun addEvent(
		event: EmitterEvent,
		limit: Int
	)

	suspend fun removeEventById(
		id: Long
	)

	suspend fun updateEventAttemptNumber(
		eventId: Long
	)

	suspend fun setStatusSentForEvent(
		event: EmitterEvent,
		isSending: Boolean
	): EmitterEvent

	suspend fun setStatusSentForEvents(
		events: List<EmitterEvent>,
		isSending: Boolean
	): List<EmitterEvent>

	suspend fun getNotSentEventsPageLimit(
		limit: Int
	): List<EmitterEvent>

	suspend fun resetStatusSending()

	fun getNotSendEventsCountFlow(): Flow<Int>
}
