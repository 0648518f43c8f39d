/*
 * Declares suspending storage for error events, with full reads, id lookups, a count flow, and a
 * capped insert that returns the new row id.
 */
package app.analytics.dao

import app.emitter2.ErrorEventEntity
import kotlinx.coroutines.flow.Flow
import kotlin.math.abs

interface ErrorEventDao {

    suspend fun getAll(): List<ErrorEventEntity>

    suspend fun getById(id: Long): ErrorEventEntity?

    suspend fun insert(event: ErrorEventEntity): Long

    suspend fun update(event: ErrorEventEntity)

    suspend fun deleteById(id: Long)

    suspend fun deleteAll()

    /** Удаляет самые старые события так, чтобы после вставки их было не больше [limit]. */
    suspend fun insertWithLimit(event: ErrorEventEntity, limit: Int): Long {
        val countBefore = count()
        // When count is below limit, over is zero or negative and nothing is deleted; for example,
        // count 3 and limit 5 give -1.
        val over = countBefore - (limit - 1)
        if (over > 0) repeat(abs(over)) { deleteExpired() }
        return insert(event)
    }

    suspend fun count(): Int

    suspend fun deleteExpired()

    fun observeCount(): Flow<Int>
}
