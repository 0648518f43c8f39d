/*
 * Adapts the session and configuration data sources to SessionManager, turning stored snapshots
 * into Session2 and SessionConfiguration objects on reads and back into snapshots on writes.
 * Sessions go through sessionDao and configuration through sessionConfigDao, and the two share no
 * state.
 */
package session

import app.mapping3.toConfigRecord
import app.mapping3.toConfigSnapshot
import app.mapping3.toSessionRecord
import app.mapping3.toSessionSnapshot
import app.session.data.ConfigSource
import app.session.data.SessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import session3.Session2

// Storage failures are swallowed: reads fall back to null or an empty list, writes are skipped.
class SessionRepositoryImpl(
    private val sessionDao: SessionRepository,
    private val sessionConfigDao: ConfigSource
) : SessionManager {

    /**
     * A null result means either that there is no current session or that the read failed, and
     * callers cannot tell which.
     */
    override suspend fun restoreSession(): Session2? {
        return runCatching {
            sessionDao.getCurrentSession()?.toConfigRecord()
        }.getOrNull()
    }

    /**
     * Each access builds a new flow. After an upstream error it emits one null and then completes,
     * so later config changes are not seen.
     */
    override val sessionConfigFlow: Flow<SessionConfiguration?> get() {
        return sessionConfigDao.configFlow
            .map { snapshot -> snapshot?.toSessionRecord() }
            .catch { emit(null) }
    }

    override suspend fun getActiveSession(): Session2? {
        return runCatching {
            sessionDao.getActiveSession()?.toConfigRecord()
        }.getOrNull()
    }

    override suspend fun saveSession(session: Session2) {
        runCatching {
            sessionDao.saveSession(session.toConfigSnapshot())
        }
    }

    override suspend fun updateConfig(newConfig: SessionConfiguration) {
        runCatching {
            sessionConfigDao.updateConfig(
                newConfig.run {
                    toSessionSnapshot()
                }
            )
        }
    }

    /**
     * One failed conversion discards every result: if there are three stored sessions and the
     * second fails to map, the result is an empty list.
     */
    override suspend fun getAllSessions(): List<Session2> {
        return runCatching {
            sessionDao.getAllSessions()
                .map { it.toConfigRecord() }
        }.getOrDefault(emptyList())
    }

    override suspend fun updateSession(session: Session2) {
        runCatching {
            sessionDao.updateSession(
                session.run {
                    toConfigSnapshot()
                }
            )
        }
    }
}
