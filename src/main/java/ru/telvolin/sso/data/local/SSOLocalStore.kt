package ru.telvolin.sso.data.local

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The SDK's database: the log events waiting for upload and the downloaded signature list. */
internal class SSOLocalStore(context: Context) : SQLiteOpenHelper(context, "sso.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, created_at INTEGER NOT NULL, json TEXT NOT NULL, is_sent INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE TABLE signs (value TEXT PRIMARY KEY)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
