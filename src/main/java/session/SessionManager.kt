/*
 * Declares session storage and lookup: reading the active session, restoring, saving, updating and
 * listing sessions, plus a flow of the current configuration, which may be null.
 */
package session

import kotlinx.coroutines.flow.Flow
import session3.Session2 as Session

interface SessionManager {
    suspend fun getActiveSession(): Session?
    val sessionConfigFlow: Flow<SessionConfiguration?>
    suspend fun restoreSession(): Session?
    suspend fun saveSession(session: Session)
    suspend fun updateConfig(newConfig: SessionConfiguration)
    suspend fun getAllSessions(): List<Session>
    suspend fun updateSession(session: Session)
}
