/*
 * Builds a Room flow over the appeal table for the owner's user key and slave_id, ordered by
 * order_index, that re-runs whenever that table changes.
 */
package app.chat

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery

internal class AppealFlowCoroutine(private val owner: AppealRepositoryImpl) {
    suspend operator fun invoke(): AppealListFlow {
        val source = owner.appealDao
        val dao = source.dao as AppealDao_Impl
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM appeal WHERE user_key = ? AND slave_id = ? ORDER BY order_index",
            2
        )
        query.bindString(1, source.userKey)
        query.bindString(2, source.slaveId)
        // The false flag means the query runs outside a transaction.
        val flow = CoroutinesRoom.createFlow(
            dao.database,
            false,
            arrayOf("appeal"),
            AppealQueryCallable(dao, query)
        )
        return AppealListFlow(flow, source)
    }
}
