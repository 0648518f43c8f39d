/*
 * Tracks analytics sessions in a repository. Each event call, under a mutex, reuses the stored
 * session if it has not timed out, or else saves a new one with an incremented count and emits its
 * id. Background coroutines copy the repository's config into memory and write foreground and
 * background changes onto the current session. A lazy periodic job, started by reset(), closes
 * every stored session whose background or active timeout has passed, and finish() closes all of
 * them. applyConfig caps timeouts at 86400 before storing them, and they are multiplied by 1000
 * before being compared with Clock.now().
 */
package session

import app.coroutine2.DispatcherProvider
import app.coroutine2.launchPeriodic
import app.di5.LifecycleDataSource
import app.logging2.Logger
import analytics4.AnalyticsProvider
import app.time.Clock
import android.os.Process
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import session3.Session2 as Session
import util.random.RandomUtils

class SessionControllerImpl(
    private val dispatchers: DispatcherProvider,
    private val currentTime: Clock,
    private val sessionRepository: SessionManager,
    private val lifecycle: LifecycleDataSource,
) : SessionController {

    companion object {
        private val TAG = SessionController::class.java.simpleName
    }

    /**
     * Defaults apply until sessionConfigFlow emits a non-null value. Only startNewSession reads
     * this, so changes affect new sessions only.
     */
    private var sessionConfig: SessionConfiguration = SessionConfiguration()

    // Periodically closes expired sessions; started lazily by reset().
    private val closeSessionsJob: Job = createScope().launchPeriodic(5000, CoroutineStart.LAZY) {
        // Every stored session is checked on each tick, not only the one restoreSession returns.
        val activeSessions = loadAllSessions()
        Logger.debug(TAG, "Sessions active count:${activeSessions.size}, $activeSessions")
        activeSessions.forEach { if (isSessionExpired(it)) closeSession(it) }
    }
    /**
     * Serializes createSession so two concurrent events cannot both find no valid session and each
     * start a new one.
     */
    private val sessionMutex = Mutex()

    /**
     * Emitted only by startNewSession, once per newly created session.
     */
    private val _newSessionIds = MutableSharedFlow<String>()
    override val events: SharedFlow<String> = _newSessionIds

    private val _sessionIds = MutableSharedFlow<String>()
    override val state: SharedFlow<String> = _sessionIds

    init {
        Log.d(TAG, "Session init")
        initSessionConfigurationFlow()
        initLifecycleFlow()
        Log.d(TAG, "Session init complete")

    }

    /**
     * Each call builds a separate scope with a SupervisorJob, so a failing child does not cancel
     * its siblings in that scope.
     */
    private fun createScope() = CoroutineScope(SupervisorJob() + dispatchers.dispatcher)

    private fun initSessionConfigurationFlow() {
        createScope().launch {
            sessionRepository.sessionConfigFlow.collect {
                Logger.debug(TAG, "Session config collect db:$it, memory:$sessionConfig")
                // A null emission keeps the previous configuration.
                it?.let { sessionConfig = it }
            }
        }
    }

    private fun initLifecycleFlow() {
        createScope().launch {
            lifecycle.observeForeground().collect {
                Logger.debug(TAG, "Session lifecycle collect isForeground:$it")
                setForeground(it)
            }
        }
    }


    /**
     * If the restored session has expired, filterValidSession closes it and nothing is written
     * here. Going to background with backgroundCount 2 stores 3 in both backgroundCount and
     * eventIndexInSession and stamps the current time. Returning to foreground zeroes
     * backgroundTimeStart, which turns off the background check in isSessionExpired.
     */
    private suspend fun setForeground(isForeground: Boolean) {
        Logger.debug(TAG, "Session set foreground:$isForeground")
        filterValidSession()?.apply {
            updateSession(
                if (isForeground) {
                    copy(
                        backgroundTimeStart = 0,
                        isForeground = true
                    )
                } else {
                    copy(
                        backgroundCount = backgroundCount + 1,
                        backgroundTimeStart = currentTime.now(),
                        isForeground = false,
                        eventIndexInSession = backgroundCount + 1
                    )
                }
            )
        }
    }

    /**
     * A start time of 0 disables its check. For example, backgroundTimeStart 10000 with
     * backgroundTimeout 30 expires once now exceeds 40000. The session is expired if either check
     * fires.
     */
    private fun isSessionExpired(session: Session): Boolean {
        val currentTime = currentTime.now()

        val background =
            session.backgroundTimeStart > 0 && (session.backgroundTimeStart + session.backgroundTimeout * 1000 < currentTime)
        val active = session.sessionActiveTime > 0 && session.sessionActiveTime + session.activeTimeout * 1000 < currentTime

        return background || active
    }


    /**
     * The repository lookup runs in async while the id and config are read. The session number is
     * the newest count plus one, for example 4 becomes 5, or 1 when there is none.
     */
    private suspend fun startNewSession(): Session = coroutineScope {
        Logger.debug(TAG, "Session start new")
        val newestSessionForDevice = async {
            sessionRepository.getActiveSession()
        }
        val uniqueId = getDeviceId()
        val backgroundTimeout = sessionConfig.backgroundTimeout
        val sessionNumber = (newestSessionForDevice.await()?.sessionCount ?: 0) + 1
        val sessionActiveTimeout = sessionConfig.activeTimeout

        val newSession = Session(
            sessionId = uniqueId,
            backgroundTimeout = backgroundTimeout,
            sessionCount = sessionNumber,
            sessionActiveTimeout = sessionActiveTimeout,
            isActive = true
        )
        sessionRepository.saveSession(newSession)
        newSession.apply {
            // The saved object is re-read so the returned session carries the sessionIndex that
            // restoreSession reports.
            sessionRepository.restoreSession()?.let { sessionIndex = it.sessionIndex }
        }
        Logger.debug(
            TAG, "Session new started index:${newSession.sessionIndex}, id:${newSession.sessionId}, " +
                    "isActive:${newSession.isActive}"
        )
        _newSessionIds.emit(newSession.sessionId)
        return@coroutineScope newSession
    }

    /**
     * Works on a copy, so the caller's object keeps isActive true.
     */
    private suspend fun closeSession(session: Session) {
        session.copy(isActive = false).also {
            Logger.debug(TAG, "Session close index:${it.sessionIndex}, id:${it.sessionId}")
            updateSession(it)
            Logger.debug(TAG, "Session closed:$it")
        }
    }

    suspend fun updateSession(updatedSession: Session) {
        sessionRepository.updateSession(updatedSession)
    }

    /**
     * An expired session is closed as a side effect, and null is returned so
     * getOrCreateActiveSession starts a new one.
     */
    private suspend fun filterValidSession(): Session? {
        Logger.debug(TAG, "Session filter valid")
        return sessionRepository.restoreSession()?.let {
            if (!isSessionExpired(it)) {
                it
            } else {
                Logger.debug(TAG, "Session close invalid")
                closeSession(it)
                null
            }
        }
    }

    private suspend fun loadAllSessions(): List<Session> {
        return sessionRepository.getAllSessions()
    }

    private fun getDeviceId(): String = RandomUtils.uniqueId

    private suspend fun getOrCreateActiveSession(): Session {
        Logger.debug(TAG, "[${Process.myPid()}] Session get or create")
        return filterValidSession() ?: startNewSession()
    }

    override fun applyConfig(config: SessionConfiguration) {
        createScope().launch {
            // The check is >=, so exactly 86400 also logs even though the value is unchanged.
            // 100000 is stored as 86400.
            if (config.backgroundTimeout >= 86400) {
                Logger.info(
                    AnalyticsProvider.tag,
                    "backgroundTimeout ${config.backgroundTimeout} exceeding the maximum limit 86400. BackgroundTimeout installed as 86400"
                )
            }
            if (config.activeTimeout >= 86400) {
                Logger.info(
                    AnalyticsProvider.tag,
                    "activeTimeout ${config.activeTimeout} exceeding the maximum limit 86400. ActiveTimeout installed as 86400"
                )
            }
            val adjustedConfig = SessionConfiguration(
                backgroundTimeout = config.backgroundTimeout.coerceAtMost(86400),
                activeTimeout = config.activeTimeout.coerceAtMost(86400)
            ).also {
                Logger.debug(TAG, "Session config update:$it")
            }
            // Runs asynchronously, so sessionConfig changes only after sessionConfigFlow emits the
            // stored value.
            sessionRepository.updateConfig(adjustedConfig)
        }
    }

    /**
     * Each call refreshes sessionActiveTime, which restarts the active timeout. Ordinary events
     * increment eventIndexInSession before saving. System events save the index unchanged and then
     * zero it on the returned object only.
     */
    override suspend fun createSession(isSystemEvent: Boolean): Session =
        sessionMutex.withLock {
            Logger.debug(TAG, "[${Process.myPid()}] getActiveSessionForEvent")
            val currentActiveSession = getOrCreateActiveSession()
            if (!isSystemEvent) currentActiveSession.eventIndexInSession += 1
            currentActiveSession.sessionActiveTime = currentTime.now()
            updateSession(currentActiveSession)

            if (isSystemEvent) currentActiveSession.eventIndexInSession = 0

            currentActiveSession
        }

    override fun reset() {
        // Calling start on a Job that is already started has no effect, so repeated resets do not
        // add monitors.
        closeSessionsJob.start()
        Logger.debug(TAG, "Session start active session monitor")
    }

    override suspend fun finish() {
        // Closes sessions regardless of whether they have expired.
        loadAllSessions().forEach { closeSession(it) }
    }
}
