/*
 * Room database declaration with seven abstract accessors; Room generates the implementation, and
 * each function returns the store of its declared type.
 */
package ru.telvolin.analytics.sdk.datasources.local.database

import androidx.room.RoomDatabase
import app.analytics.dao.AnalyticsConfigStore
import app.analytics.dao.CommonEventDao
import app.analytics.dao.ErrorEventDao
import app.preference.dao.PreferenceStore
import app.config2.ConfigRepository
import app.session.data.ConfigSource
import app.session.data.SessionRepository

/**
 * Internal, so only code in this module can reach it.
 */
internal abstract class AnalyticsDatabase : RoomDatabase() {

    abstract fun eventDao(): CommonEventDao

    abstract fun sessionDao(): AnalyticsConfigStore

    abstract fun settingsDao(): ErrorEventDao

    abstract fun metricsDao(): ConfigRepository

    abstract fun counterDao(): PreferenceStore

    abstract fun queueDao(): ConfigSource

    abstract fun logDao(): SessionRepository
}
