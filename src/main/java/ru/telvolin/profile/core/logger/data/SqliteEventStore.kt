/*
 * Appends each log record as an unsent row, then trims the table to the newest maxSize rows in the
 * same call.
 */
package ru.telvolin.profile.core.logger.data

import android.content.ContentValues
import ru.telvolin.profile.core.logger.LogMessage

/**
 * Keeps log records in SQLite; beyond [maxSize] rows the oldest are dropped.
 */
internal class SqliteEventStore(helper: EventDbHelper, private val maxSize: Int) : EventStore {
    val dbHelper: EventDbHelper = helper

    override fun insert(logMessage: LogMessage) {
        val db = dbHelper.writableDatabase
        val values = ContentValues().apply {
            put("created_at", logMessage.timestamp)
            put("json", LogMessage.toJson(logMessage))
            put("is_sent", 0)
        }
        db.insert("events", null, values)
        // Rows are ranked newest first by created_at, with ties broken by the higher _id. For
        // example, with maxSize 3 and four rows, the oldest one goes. A maxSize of 0 would delete
        // every row, including the one just added.
        db.execSQL(
            "DELETE FROM events WHERE _id NOT IN (SELECT _id FROM events ORDER BY created_at DESC, _id DESC LIMIT ?)",
            arrayOf<Any>(maxSize)
        )
    }
}
