/*
 * Keeps emitter events as error entities through the DAO and wraps each DAO call so that failures
 * are swallowed rather than thrown. Writes go through update, which converts with toErrorEntity,
 * and reads convert back with fromErrorEntity. A failed read returns an empty list, null or a
 * count of 0. trimEvents inserts under a limit and deletes the cached report named by the event's
 * "ma_cr_fn" detail once the insert succeeds.
 */
package app.events

import app.analytics.dao.ErrorEventDao
import app.convert.fromErrorEntity
import app.convert.toErrorEntity
import app.crashes.cache.ReportStore
import app.emitter3.EmitterEvent
import app.logging2.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

interface EventRepository {

    /**
     * Returns the events that have not been sent yet.
     */
    suspend fun getEvents(): List<EmitterEvent>

    /**
     * Stores a copy of [event] with the given [isSending] status and returns that copy.
     */
    suspend fun saveEvent(event: EmitterEvent, isSending: Boolean): EmitterEvent

    fun observeEventCount(): Flow<Int>

    /**
     * Adds [event] to the store with the given [limit].
     */
    suspend fun trimEvents(event: EmitterEvent, limit: Int)

    /** Resets the sending status of stored events. */
    suspend fun clearEvents()

    /**
     * Marks the provided events as sending or not. Returns list of updated events.
     */
    suspend fun markEventsSending(events: List<EmitterEvent>, isSending: Boolean): List<EmitterEvent>

    suspend fun removeEvent(eventId: Long)

    suspend fun deleteEvent(id: Long)
}

class ErrorEventsRepositoryImpl(
    private val errorEventDao: ErrorEventDao,
    private val cachedCrashesSource: ReportStore
) : EventRepository {

    companion object {
        /**
         * The tag comes from the interface name, so log lines show EventRepository rather than
         * this class.
         */
        private val TAG = EventRepository::class.java.simpleName
    }

    override suspend fun deleteEvent(id: Long) {
        runCatching {
            errorEventDao.deleteById(id)
        }
    }

    /**
     * Keeps the row but increments attemptNumber and clears isSending, so an event on attempt 2 is
     * stored with attempt 3. A failed lookup is treated the same as a missing row and is only
     * logged.
     */
    override suspend fun removeEvent(eventId: Long) {
        getEventById(eventId)?.let { eventStorage ->
            update(eventStorage.copy(
                attemptNumber = eventStorage.attemptNumber + 1,
                isSending = false
            ))
        } ?: run {
            Logger.debug(TAG, "Event with id:$eventId not found")
        }
    }

    override suspend fun markEventsSending(events: List<EmitterEvent>, isSending: Boolean): List<EmitterEvent> {
        // Updates run one after another, one per event, and the copies are returned in input
        // order.
        return events.map { event ->
            saveEvent(event, isSending)
        }
    }

    /**
     * Deletes every stored row, and any failure is dropped.
     */
    override suspend fun clearEvents() {
        runCatching {
            errorEventDao.deleteAll()
        }
    }

    override suspend fun trimEvents(
        event: EmitterEvent,
        limit: Int
    ) {
        runCatching {
            // The name is read before the key is removed, so the entity is converted without it.
            val nameToDelete = event.event.reportMeta.details["ma_cr_fn"] as? String

            nameToDelete?.let {
                // it need for clear tmp key
                event.event.reportMeta.details.remove("ma_cr_fn")
            }

            val id = errorEventDao.insertWithLimit(event.toErrorEntity(), limit)

            // With id 5 and name "a", the report is deleted. With id -1 or an empty name, the
            // report is kept.
            if (id >= 0 && nameToDelete?.isNotEmpty() == true) {
                cachedCrashesSource.deleteReport(nameToDelete)
            }
        }
    }

    override fun observeEventCount(): Flow<Int> {
        // If the upstream flow fails, this emits 0 once and then the flow completes.
        return errorEventDao.observeCount()
            .catch { emit(0) }
    }

    override suspend fun saveEvent(event: EmitterEvent, isSending: Boolean): EmitterEvent {
        // The copy is returned even when update failed silently.
        return event.copy(isSending = isSending).also {
            update(it)
        }
    }

    override suspend fun getEvents(): List<EmitterEvent> {
        return runCatching {
            errorEventDao.getAll().map { it.fromErrorEntity() }
        }.getOrElse { emptyList() }
    }

    suspend fun update(event: EmitterEvent) {
        runCatching {
            errorEventDao.update(event.toErrorEntity())
        }
    }

    suspend fun getEventById(id: Long): EmitterEvent? {
        return runCatching {
            errorEventDao.getById(id)?.fromErrorEntity()
        }.getOrNull()
    }
}
