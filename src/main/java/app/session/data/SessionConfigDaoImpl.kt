/*
 * Keeps one row of session timeouts. The flow reruns its LIMIT 1 query whenever `session_config`
 * changes. An update inserts or replaces that row inside a write transaction.
 */
package app.session.data

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull
import session2.SessionConfigurationEntity

/** Room DAO for the session timeouts: one row (`session_config`), read as a flow. */
class SessionConfigDaoImpl(private val database: RoomDatabase) : ConfigSource {

    override val configFlow: Flow<SessionConfigurationEntity> =
        CoroutinesRoom.createFlow(database, false, arrayOf("session_config")) {
            val query = RoomSQLiteQuery.acquire("SELECT `id`, `backgroundTimeout`, `activeTimeout` FROM `session_config` LIMIT 1", 0)
            // An empty table yields null, and mapNotNull below drops it, so collectors receive
            // nothing until a row is written.
            database.query(query, null).use { cursor ->
                if (cursor.moveToFirst()) SessionConfigurationEntity(cursor.getLong(0), cursor.getInt(1), cursor.getInt(2)) else null
            }.also { query.release() }
        }.mapNotNull { it }

    override suspend fun updateConfig(newConfig: SessionConfigurationEntity) {
        CoroutinesRoom.execute(database, true) {
            database.runInTransaction {
                // INSERT OR REPLACE is keyed by `id`: writing id 1 twice leaves one row holding
                // the latest timeouts.
                database.openHelper.writableDatabase.execSQL(
                    "INSERT OR REPLACE INTO `session_config` (`id`,`backgroundTimeout`,`activeTimeout`) VALUES (?,?,?)",
                    arrayOf<Any>(newConfig.id, newConfig.backgroundTimeout, newConfig.activeTimeout),
                )
            }
        }
    }

    companion object {
        const val CREATE_TABLE =
            "CREATE TABLE IF NOT EXISTS `session_config` (`id` INTEGER NOT NULL, `backgroundTimeout` INTEGER NOT NULL, `activeTimeout` INTEGER NOT NULL, PRIMARY KEY(`id`))"
    }
}
