/*
 * Backs the analytics SDK's Room database: it owns the SQLite schema and hands out one lazily
 * built DAO for each store. createOpenHelper wires a RoomOpenHelper delegate that creates, drops
 * or opens the schema, using the version and identity constants from the companion. TABLES is the
 * shared list of table names used for dropping, clearing and invalidation tracking. CREATE_TABLES
 * holds the statements that build those tables on first creation.
 */
package ru.telvolin.analytics.sdk.datasources.local.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.analytics.dao.AnalyticsConfigStore
import app.analytics.dao.CommonEventDao
import app.analytics.dao.CommonEventDaoImpl
import app.analytics.dao.EmitterConfigDaoImpl
import app.analytics.dao.ErrorEventDao
import app.analytics.dao.ErrorEventDaoImpl
import app.config2.ConfigRepository
import app.config2.NetworkConfigDao
import app.preference.dao.PreferenceDaoImpl
import app.preference.dao.PreferenceStore
import app.session.data.ConfigSource
import app.session.data.SessionConfigDaoImpl
import app.session.data.SessionDaoImpl
import app.session.data.SessionRepository

/**
 * Room's implementation of [AnalyticsDatabase] (Room finds it by this name): the tables of the
 * analytics SDK's DAOs and one instance of each DAO.
 */
internal class AnalyticsDatabase_Impl : AnalyticsDatabase() {
    /**
     * Each DAO is built on first request and then reused, so every accessor below returns the same
     * instance for the life of this database object.
     */
    private val commonEvents by lazy { CommonEventDaoImpl(this) }
    private val emitterConfig by lazy { EmitterConfigDaoImpl(this) }
    private val errorEvents by lazy { ErrorEventDaoImpl(this) }
    private val networkConfig by lazy { NetworkConfigDao(this) }
    private val preferences by lazy { PreferenceDaoImpl(this) }
    private val sessionConfig by lazy { SessionConfigDaoImpl(this) }
    private val sessions by lazy { SessionDaoImpl(this) }

    override fun eventDao(): CommonEventDao = commonEvents

    override fun sessionDao(): AnalyticsConfigStore = emitterConfig

    override fun settingsDao(): ErrorEventDao = errorEvents

    override fun metricsDao(): ConfigRepository = networkConfig

    override fun counterDao(): PreferenceStore = preferences

    override fun queueDao(): ConfigSource = sessionConfig

    override fun logDao(): SessionRepository = sessions

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The identity is passed as both the identity hash and the legacy hash, so an existing
        // file is accepted only if its stored hash matches IDENTITY.
        val callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                CREATE_TABLES.forEach(db::execSQL)
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Storing IDENTITY in room_master_table lets later opens compare it with the hash
                // given to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                // Uses TABLES, not CREATE_TABLES, so a table left out of TABLES would survive a
                // schema rebuild.
                TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS `$it`") }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase has to be set before the invalidation tracker starts, because the
                // tracker sets up its tracking on this database.
                mDatabase = db
                internalInitInvalidationTracker(db)
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {}

            override fun onPostMigrate(db: SupportSQLiteDatabase) {}
        }, IDENTITY, IDENTITY)
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory.create(helperConfig)
    }

    /**
     * There are no shadow tables or views, so both maps are empty; observers are notified only for
     * writes to the tables named in TABLES.
     */
    override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap(), HashMap(), *TABLES)

    override fun clearAllTables() {
        // Rows are deleted but the tables and the room_master_table identity stay, so the schema
        // does not need to be recreated afterwards.
        val db = openHelper.writableDatabase
        TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
    }

    private companion object {
        const val VERSION = 1
        const val IDENTITY = "analytics-sdk-1"
        /**
         * Must name every table that CREATE_TABLES creates, because drop, clear and invalidation
         * tracking all work from this list alone.
         */
        val TABLES = arrayOf(
            "common_events", "error_events", "emitter_config", "network_config", "preference",
            "session_config", "sessions",
        )
        /**
         * The last three statements come from their DAO classes, so those tables' columns are
         * defined next to the queries that use them.
         */
        val CREATE_TABLES = listOf(
            "CREATE TABLE IF NOT EXISTS `common_events` (`event` BLOB, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attempt_number` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `error_events` (`event` BLOB, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attempt_number` INTEGER NOT NULL, `is_sending` INTEGER NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `emitter_config` (`id` INTEGER NOT NULL, `idleTimeout` TEXT, `sendRetryTimeout` INTEGER NOT NULL, `sendRetryTimeoutMax` INTEGER NOT NULL, `eventStorageLimit` INTEGER NOT NULL, `errorsStorageLimit` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `network_config` (`id` INTEGER NOT NULL, `endPoint` TEXT, `flowId` TEXT, `batchSize` TEXT, `minErrorsInCache` INTEGER NOT NULL, `countRequest` INTEGER NOT NULL, `networkTrafficEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            PreferenceDaoImpl.CREATE_TABLE,
            SessionConfigDaoImpl.CREATE_TABLE,
            SessionDaoImpl.CREATE_TABLE,
        )
    }
}
