/*
 * Stores and reads the single preference row. Writes go through an insert-or-replace adapter
 * inside a suspending write transaction. Reads run a blocking LIMIT 1 query on the caller's
 * thread.
 */
package app.preference.dao

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.prefs2.PreferenceEntity

/**
 * Room DAO for the preference table (`id` INTEGER primary key, `installId` TEXT), one row a device.
 */
class PreferenceDaoImpl(private val database: RoomDatabase) : PreferenceStore {

    private val insertionAdapter = object : EntityInsertionAdapter<PreferenceEntity>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `preference` (`id`,`installId`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, entity: PreferenceEntity) {
            statement.bindLong(1, entity.id)
            // A null installId binds SQL NULL, which the nullable `installId` column accepts.
            entity.installId?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        }
    }

    override suspend fun savePreference(preference: PreferenceEntity) {
        // Runs off the caller's thread in a write transaction; INSERT OR REPLACE means a second
        // save with the same id overwrites that row instead of adding one.
        CoroutinesRoom.execute(database, true) {
            database.runInTransaction { insertionAdapter.insert(preference) }
        }
    }

    override fun getPreference(): PreferenceEntity? {
        val query = RoomSQLiteQuery.acquire("SELECT `id`, `installId` FROM `preference` LIMIT 1", 0)
        // This is a blocking read, so it must not be called from inside a suspending Room
        // transaction.
        database.assertNotSuspendingTransaction()
        return database.query(query, null).use { cursor ->
            if (cursor.moveToFirst()) {
                // Columns are read by position in SELECT order: 0 is id and 1 is installId, which
                // comes back null when NULL was stored.
                PreferenceEntity(cursor.getLong(0), cursor.getString(1))
            } else {
                null
            }
        }.also { query.release() }
    }

    companion object {
        /** The table that the database creates for this DAO. */
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS `preference` (`id` INTEGER NOT NULL, `installId` TEXT, PRIMARY KEY(`id`))"
    }
}
