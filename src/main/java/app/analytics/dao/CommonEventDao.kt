/*
 * Declares suspending storage for common events, with a capped insert that calls deleteExpired
 * once for each excess row before inserting.
 */
package app.analytics.dao

import app.emitter2.CommonEventEntity
import kotlinx.coroutines.flow.Flow
import kotlin.math.abs

interface CommonEventDao {

    suspend fun getById(id: Long): CommonEventEntity?

    suspend fun insert(event: CommonEventEntity): Long

    suspend fun update(event: CommonEventEntity)

    suspend fun deleteById(id: Long)

    suspend fun deleteAll()

    suspend fun getLatest(limit: Int): List<CommonEventEntity>

    /** Удаляет самые старые события так, чтобы после вставки их было не больше [limit]. */
    suspend fun insertEventWithLimit(event: CommonEventEntity, limit: Int) {
        val countBefore = count()
        // With limit 5 and count 7, over is 3, so deleteExpired runs three times before the
        // insert.
        val over = countBefore - (limit - 1)
        if (over > 0) repeat(abs(over)) { deleteExpired() }
        insert(event)
    }

    suspend fun count(): Int

    suspend fun deleteExpired()

    fun observeCount(): Flow<Int>

}
