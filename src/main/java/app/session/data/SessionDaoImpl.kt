/*
 * Reads and writes analytics session rows with raw SQL. Writes run in a suspending write
 * transaction, and reads run through CoroutinesRoom off the caller's thread. The session flow
 * queries again whenever `sessions` changes. Every query selects `sessionIndex` followed by
 * COLUMNS, which toSession reads by position; saves and updates bind values() in that same column
 * order.
 */
package app.session.data

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.Flow
import session2.SessionEntity

/**
 * Room DAO for the analytics sessions (`sessions`, numbered by `sessionIndex`). The current session
 * is the newest active one; [getActiveSession] is the newest of the device, active or closed, which
 * the next session's number follows; [updateSession] writes a changed session back (its callers
 * update through it).
 */
class SessionDaoImpl(private val database: RoomDatabase) : SessionRepository {

    /**
     * Emits the newest active session after each change to the table, or null when no session is
     * active.
     */
    override val sessionFlow: Flow<SessionEntity?> =
        CoroutinesRoom.createFlow(database, false, arrayOf("sessions")) { queryOne(CURRENT) }

    override suspend fun getCurrentSession(): SessionEntity? = read { queryOne(CURRENT) }

    override suspend fun getActiveSession(): SessionEntity? = read { queryOne(NEWEST) }

    /**
     * Returns all active sessions, lowest index first; the list is empty when none is active.
     */
    override suspend fun getAllSessions(): List<SessionEntity> = read { query(ACTIVE) }

    /**
     * nullif turns a sessionIndex of 0 into NULL, so AUTOINCREMENT assigns the next index. Any
     * other value is inserted as given, and a duplicate index fails on the primary key.
     */
    override suspend fun saveSession(sessionEntity: SessionEntity) = write(
        "INSERT INTO `sessions` (`sessionIndex`,$COLUMNS) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)",
        arrayOf(sessionEntity.sessionIndex, *sessionEntity.values()),
    )

    /**
     * replace turns COLUMNS into `sessionId` = ?,`backgroundTimeStart` = ?, and so on up to
     * `sessionActiveTimeout`, and the template adds the last = ?. The index binds last, to the
     * WHERE placeholder.
     */
    override suspend fun updateSession(session: SessionEntity) = write(
        "UPDATE `sessions` SET ${COLUMNS.replace(",", " = ?,")} = ? WHERE `sessionIndex` = ?",
        arrayOf(*session.values(), session.sessionIndex),
    )

    /**
     * The order must match COLUMNS, since both the insert and the update bind by position.
     */
    private fun SessionEntity.values() = arrayOf<Any>(
        sessionId, backgroundTimeStart, backgroundTimeout, backgroundCount, isForeground,
        sessionCountActionForCurrentSession, sessionCountForDevice, eventIndexInSession, isActive,
        sessionActiveTime, sessionActiveTimeout,
    )

    private suspend fun write(sql: String, args: Array<Any>) {
        CoroutinesRoom.execute(database, true) {
            database.runInTransaction { database.openHelper.writableDatabase.execSQL(sql, args) }
        }
    }

    private suspend fun <T> read(block: () -> T): T = CoroutinesRoom.execute(database, false) { block() }

    private fun queryOne(sql: String): SessionEntity? = query(sql).firstOrNull()

    private fun query(sql: String): List<SessionEntity> {
        val query = RoomSQLiteQuery.acquire(sql, 0)
        // generateSequence stops at the first null, which comes when moveToNext fails, so every
        // row is read. The query is released back to the pool after the cursor closes.
        return database.query(query, null).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor.toSession() else null }.toList()
        }.also { query.release() }
    }

    /**
     * Index 0 is `sessionIndex` and the rest follow COLUMNS; flags stored as integers read back as
     * true when nonzero.
     */
    private fun Cursor.toSession() = SessionEntity(
        sessionId = getString(1),
        sessionIndex = getInt(0),
        backgroundTimeStart = getLong(2),
        backgroundTimeout = getInt(3),
        backgroundCount = getLong(4),
        isForeground = getInt(5) != 0,
        sessionCountActionForCurrentSession = getLong(6),
        sessionCountForDevice = getLong(7),
        eventIndexInSession = getLong(8),
        isActive = getInt(9) != 0,
        sessionActiveTime = getLong(10),
        sessionActiveTimeout = getInt(11),
    )

    companion object {
        private const val COLUMNS = "`sessionId`,`backgroundTimeStart`,`backgroundTimeout`,`backgroundCount`," +
            "`isForeground`,`sessionCountActionForCurrentSession`,`sessionCountForDevice`,`eventIndexInSession`," +
            "`isActive`,`sessionActiveTime`,`sessionActiveTimeout`"
        private const val SELECT = "SELECT `sessionIndex`,$COLUMNS FROM `sessions`"
        // CURRENT and NEWEST take the highest index, while ACTIVE lists its rows in ascending
        // order.
        private const val CURRENT = "$SELECT WHERE `isActive` = 1 ORDER BY `sessionIndex` DESC LIMIT 1"
        private const val NEWEST = "$SELECT ORDER BY `sessionIndex` DESC LIMIT 1"
        private const val ACTIVE = "$SELECT WHERE `isActive` = 1 ORDER BY `sessionIndex`"

        // AUTOINCREMENT keeps indexes rising and never reuses a deleted one, so the highest index
        // is always the newest row for the queries above.
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS `sessions` (`sessionIndex` INTEGER PRIMARY KEY " +
            "AUTOINCREMENT NOT NULL, `sessionId` TEXT NOT NULL, `backgroundTimeStart` INTEGER NOT NULL, " +
            "`backgroundTimeout` INTEGER NOT NULL, `backgroundCount` INTEGER NOT NULL, `isForeground` INTEGER NOT NULL, " +
            "`sessionCountActionForCurrentSession` INTEGER NOT NULL, `sessionCountForDevice` INTEGER NOT NULL, " +
            "`eventIndexInSession` INTEGER NOT NULL, `isActive` INTEGER NOT NULL, `sessionActiveTime` INTEGER NOT NULL, " +
            "`sessionActiveTimeout` INTEGER NOT NULL)"
    }
}
