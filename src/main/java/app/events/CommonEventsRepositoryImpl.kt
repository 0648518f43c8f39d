package app.events

import app.analytics.dao.CommonEventDao
import app.convert.fromCommonEntity
import app.convert.toCommonEntity
import app.emitter3.EmitterEvent
import app.logging2.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/**
 * Implementation of [EventDao] that stores emitter events through [CommonEventDao].
 * Database errors are swallowed.
 *
 * @property commonEventDao DAO used for event storage
 */
internal class CommonEventsRepositoryImpl(
    private val commonEventDao: CommonEventDao
) : EventDao {

    /**
     * Deletes an event by its ID.
     *
     * @param id The ID of the event to delete
     */
    override suspend fun removeEventById(id: Long) {
        // Errors are swallowed, so the caller cannot tell whether the row was removed.
        try {
            commonEventDao.deleteById(id)
        } catch (e: Throwable) {
            // Ignore errors during deletion
        }
    }

    /**
     * Increments the attempt number of an event and resets its sending status.
     *
     * @param eventId The ID of the event to update
     */
    override suspend fun updateEventAttemptNumber(eventId: Long) {
        // Returns null both when the row is absent and when the read fails, so either case logs
        // "not found" and skips the update.
        val event = getEventById(eventId)
        if (event == null) {
            Logger.debug(TAG, "Event with id:$eventId not found")
            return
        }

        // The write swallows errors, so a failed update leaves the attempt number unchanged
        // without notice.
        update(
            event.copy(
                attemptNumber = event.attemptNumber + 1,
                isSending = false
            )
        )
    }

    /**
     * Retrieves a page of events that have not been sent yet.
     *
     * @param limit Maximum number of events to retrieve
     * @return List of events or empty list if error occurs
     */
    override suspend fun getNotSentEventsPageLimit(limit: Int): List<EmitterEvent> {
        return try {
            commonEventDao.getLatest(limit).map { it.fromCommonEntity() }
        } catch (e: Throwable) {
            // A failed read looks the same as having no pending events.
            emptyList()
        }
    }

    /**
     * Resets the sending status of stored events.
     */
    override suspend fun resetStatusSending() {
        try {
            commonEventDao.deleteAll()
        } catch (e: Throwable) {
            // Ignore errors during reset
        }
    }

    /**
     * Inserts a new event into the database.
     *
     * @param event The event to insert
     * @param limit Event limit passed to the DAO on insert
     */
    override suspend fun addEvent(event: EmitterEvent, limit: Int) {
        try {
            commonEventDao.insertEventWithLimit(event.toCommonEntity(), limit)
        } catch (e: Throwable) {
            // Ignore insertion errors
        }
    }

    /**
     * Observes the count of events that have not been sent.
     *
     * @return Flow of event count, emits 0 on error
     */
    override fun getNotSendEventsCountFlow(): Flow<Int> {
        // After an upstream error this emits 0 once and the flow then completes without further
        // counts.
        return commonEventDao.observeCount()
            .catch { emit(0) }
    }

    /**
     * Updates the sending status of multiple events.
     *
     * @param events List of events to update
     * @param isSending New sending status
     * @return List of updated events
     */
    override suspend fun setStatusSentForEvents(
        events: List<EmitterEvent>,
        isSending: Boolean
    ): List<EmitterEvent> {
        // Events are written one at a time in list order, and one failure does not stop the rest.
        return events.map { event ->
            setStatusSentForEvent(event, isSending)
        }
    }

    /**
     * Updates the sending status of a single event.
     *
     * @param event The event to update
     * @param isSending New sending status
     * @return Updated event
     */
    override suspend fun setStatusSentForEvent(event: EmitterEvent, isSending: Boolean): EmitterEvent {
        val updatedEvent = event.copy(isSending = isSending)
        update(updatedEvent)
        // Returned even if the write failed, so callers see the requested status whether or not it
        // was stored.
        return updatedEvent
    }

    /**
     * Retrieves an event by its ID.
     *
     * @param id The ID of the event to retrieve
     * @return The event if found, null otherwise
     */
    suspend fun getEventById(id: Long): EmitterEvent? =
        try {
            commonEventDao.getById(id)?.fromCommonEntity()
        } catch (e: Throwable) {
            null
        }

    /**
     * Updates an event in the database.
     *
     * @param event The event to update
     */
    suspend fun update(event: EmitterEvent) {
        try {
            commonEventDao.update(event.toCommonEntity())
        } catch (e: Throwable) {
            // Ignore update errors
        }
    }

    companion object {
        /**
         * Log tag uses the interface's simple name, not this class's.
         */
        private val TAG = EventDao::class.java.simpleName
    }
}
