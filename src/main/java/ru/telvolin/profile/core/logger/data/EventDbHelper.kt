/*
 * Owns the SQLite file behind SqliteEventStore, at schema version 1.
 */
package ru.telvolin.profile.core.logger.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The database of unsent log records: table events (_id, created_at, json, is_sent).
 */
internal class EventDbHelper(context: Context) : SQLiteOpenHelper(context, "mts_profile_events.db", null, 1) {
    /**
     * Runs only when the database file does not exist yet. AUTOINCREMENT keeps _id values from
     * being reused after rows are deleted, and new rows start unsent through the is_sent default
     * of 0.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, created_at INTEGER NOT NULL, " +
                "json TEXT NOT NULL, is_sent INTEGER NOT NULL DEFAULT 0)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
