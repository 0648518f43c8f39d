/*
 * Drains locally stored log events in the background. It reads unsent rows from the SQLite events
 * table in batches of up to 100, oldest first, posts each one through the remote writer, and marks
 * each handled row as sent. Each fully sent, non-empty batch leads to another query, until a query
 * returns no rows. When a send fails, it stops, deletes the rows already marked sent and returns
 * failure.
 */
package ru.telvolin.profile.core.logger.worker

import android.content.ContentValues
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.Worker
import androidx.work.WorkerParameters
import ru.telvolin.profile.ProfileSdk
import ru.telvolin.profile.core.logger.LogMessage
import ru.telvolin.profile.core.logger.data.EventJson
import ru.telvolin.profile.core.logger.data.EventRecord
import ru.telvolin.profile.core.logger.data.SqliteEventStore

internal class UploadLogsWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : Worker(appContext, workerParams) {

    companion object {
        const val INITIAL_ATTEMPTS = 0
    }

    /**
     * Read once when the worker is created; the casts to SqliteEventStore below throw
     * ClassCastException for any other EventStore.
     */
    private val uploadService = ProfileSdk.getLoggerService()

    override fun doWork(): Result {
        while (true) {
            // The LIMIT is passed inside the orderBy argument, so each pass takes at most the 100
            // oldest unsent rows.
            val rows = (uploadService.dataSource as SqliteEventStore).dbHelper.readableDatabase
                .query(
                    "events",
                    arrayOf("_id", "created_at", "json", "is_sent"),
                    "is_sent = ?",
                    arrayOf("0"),
                    null,
                    null,
                    "created_at ASC LIMIT 100"
                )
                ?.use { cursor ->
                    val records = ArrayList<EventRecord>()
                    while (cursor.moveToNext()) {
                        val id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                        val createdAt = cursor.getLong(cursor.getColumnIndexOrThrow("created_at"))
                        val isSent = cursor.getInt(cursor.getColumnIndexOrThrow("is_sent"))
                        val json = cursor.getString(cursor.getColumnIndexOrThrow("json"))
                        // The !! throws if a row's json column is null, and that exception ends
                        // doWork.
                        records.add(EventRecord(id, createdAt, isSent == 1, json!!))
                    }
                    records
                }
                ?: emptyList()

            // Stays false when sending a message fails
            var allSent = false
            run upload@{
                rows.forEach {

                    // Rows whose JSON cannot be parsed are not uploaded but are still marked sent,
                    // without aborting the batch.
                    val message = try {
                        EventJson.gson.fromJson<LogMessage>(it.json, EventJson.type)
                    } catch (e: Exception) {
                        null
                    }

                    try {
                        if (message != null) uploadService.remoteLogWriter.write(message)
                    } catch (e: Throwable) {
                        // Leaves the run block before allSent is set, so the failing row and the
                        // rest of the batch stay unsent.
                        return@upload
                    }
                    val database = (uploadService.dataSource as SqliteEventStore).dbHelper.writableDatabase
                    val values = ContentValues()
                    values.put("is_sent", 1)
                    database.update("events", values, "_id = ?", arrayOf(it.id.toString()))
                }
                // Also reached for an empty batch, so with 250 unsent rows the passes take 100,
                // 100, 50 and then 0 rows before finishing with success.
                allSent = true
            }

            // A fully sent batch may be followed by more unsent rows
            if (rows.isNotEmpty() && allSent) {
                continue
            }

            uploadService.dataSource.dbHelper.writableDatabase
                .delete("events", "is_sent = ?", arrayOf("1"))
            return if (allSent) Result.success() else Result.failure()
        }
    }
}
