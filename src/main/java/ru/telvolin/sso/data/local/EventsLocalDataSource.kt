/*
 * Stores log messages as rows of the events table and reads them back for sending. insertEvent
 * takes ids from a counter seeded lazily from the table. getUnsentEvents returns at most 100
 * unsent rows, oldest first. markEventsSent then sets is_sent to 1 for the ids the caller has
 * handled.
 */
package ru.telvolin.sso.data.local

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.core.database.getIntOrNull
import ru.telvolin.sso.logger.LogMessage
import ru.telvolin.sso.logger.data.StoredEvent

internal class EventsLocalDataSource(val dbHelper: SSOLocalStore) {

    /**
     * The counter is built on the first insertEvent call rather than in the constructor, so it
     * reads the table only once an event is stored.
     */
    private val eventIdCounter = lazy { createIdCounter(this, ID_MAX_VALUE) }

    fun insertEvent(message: LogMessage) {
        val values = ContentValues().apply {
            put("_id", eventIdCounter.value.next())
            put("created_at", System.currentTimeMillis())
            put("json", message.toText())
            // New rows start as unsent (0), so getUnsentEvents picks them up.
            put("is_sent", 0)
        }
        // With CONFLICT_REPLACE, an id already in the table has its row overwritten by the new
        // event instead of the insert failing.
        dbHelper.writableDatabase.insertWithOnConflict(
            "events",
            null,
            values,
            SQLiteDatabase.CONFLICT_REPLACE
        )
    }

    fun getUnsentEvents(): ArrayList<StoredEvent> {
        val cursor = dbHelper.readableDatabase.query(
            "events",
            arrayOf("_id", "created_at", "json", "is_sent"),
            "is_sent = ?",
            arrayOf("0"),
            null,
            null,
            "created_at ASC LIMIT 100"
        )
        val list = ArrayList<StoredEvent>()
        cursor.use {
            while (it.moveToNext()) {
                list.add(
                    StoredEvent(
                        eventId = it.getLong(it.getColumnIndexOrThrow("_id")),
                        createdAt = it.getLong(it.getColumnIndexOrThrow("created_at")),
                        sent = it.getInt(it.getColumnIndexOrThrow("is_sent")) == 1,
                        json = it.getString(it.getColumnIndexOrThrow("json"))
                    )
                )
            }
        }
        return list
    }

    fun markEventsSent(ids: ArrayList<Long>) {
        // One placeholder is built per id. For ids [5, 7] the clause is _id IN (?,?) with
        // arguments "5" and "7".
        dbHelper.writableDatabase.update(
            "events",
            ContentValues().apply { put("is_sent", 1) },
            "_id IN (${ids.joinToString(",") { "?" }})",
            ids.map { it.toString() }.toTypedArray()
        )
    }

    private companion object {
        // Starts numbering from the id of the newest unsent event
        fun createIdCounter(eventsSource: EventsLocalDataSource, idLimit: Int): EventIdCounter {
            val initialValue = eventsSource.dbHelper.readableDatabase.query(
                "events",
                arrayOf("_id"),
                "is_sent = ?",
                arrayOf("0"),
                null,
                null,
                "created_at DESC LIMIT 1"
            ).use { cursor ->
                if (cursor.moveToFirst()) {
                    // A NULL id seeds the counter with 0, just like an empty result.
                    cursor.getIntOrNull(cursor.getColumnIndexOrThrow("_id")) ?: 0
                } else {
                    0 // default value
                }
            }
            return EventIdCounter(initialValue, idLimit)
        }

        const val ID_MAX_VALUE= 1000
    }
}
