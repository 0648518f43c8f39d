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
     * Null means either no current session or a failed read; callers cannot tell which.
     */
    override suspend fun getNewestSession(): Session2? {
        return runCatching {
            sessionDao.getCurrentSession()?.toConfigRecord()
        }.getOrNull()
    }

    /**
     * A failure in the source or the mapping emits a single null, and the flow then completes, so
     * no later config changes arrive.
     */
    override fun getSessionConfigurationFlow(): Flow<SessionConfiguration?> {
        return sessionConfigDao.getConfigFlow()
            .map { snapshot -> snapshot?.toSessionRecord() }
            .catch { emit(null) }
    }

    override suspend fun getActiveNewestSession(): Session2? {
        return runCatching {
            sessionDao.getActiveSession()?.toConfigRecord()
        }.getOrNull()
    }

    /**
     * A failed save leaves the caller with no error.
     */
    override suspend fun addSession(session: Session2) {
        runCatching {
            sessionDao.saveSession(session.toConfigSnapshot())
        }
    }

    override suspend fun updateSessionConfiguration(newConfig: SessionConfiguration) {
        runCatching {
            sessionConfigDao.updateConfig(
                newConfig.run {
                    toSessionSnapshot()
                }
            )
        }
    }

    /**
     * One failing record mapping returns an empty list for the whole call, never a partial list.
     */
    override suspend fun getAllActiveSession(): List<Session2> {
        return runCatching {
            sessionDao.getAllSessions()
                .map { it.toConfigRecord() }
        }.getOrDefault(emptyList())
    }

    override suspend fun updateSession(session: Session2) {
        runCatching {
            sessionDao.deleteSession(
                session.run {
                    toConfigSnapshot()
                }
            )
        }
    }
}
