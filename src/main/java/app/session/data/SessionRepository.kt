/*
 * Stores session entities: a nullable flow of the current one, suspend lookups of current, active
 * or all sessions, and saving or updating.
 */
package app.session.data

import kotlinx.coroutines.flow.Flow
import session2.SessionEntity

interface SessionRepository {

    val sessionFlow: Flow<SessionEntity?>

    suspend fun getCurrentSession(): SessionEntity?
    suspend fun saveSession(sessionEntity: SessionEntity)

    suspend fun getActiveSession(): SessionEntity?
    suspend fun getAllSessions(): List<SessionEntity>
    suspend fun updateSession(session: SessionEntity)
}
