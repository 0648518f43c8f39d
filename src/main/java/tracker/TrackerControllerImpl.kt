/*
 * Merges events from several sources into one shared flow and runs each through a single collector
 * started in init. Cross-auth events come from SSO redirects, cached crash reports are sent once
 * on start, and a cross-platform event is emitted for every session state value. The collector
 * passes each event to the auto-data source, attaches session data, and may queue one fingerprint
 * test event after a new session id. It then hands the event to the emitter, but only after
 * start() has run.
 */
package tracker

import android.util.Log
import app.autodata.EventSource
import app.buildconfig.DeviceInfo
import app.coroutine2.DispatcherProvider
import app.crashes.CrashesRepository
import app.crashlog.CrashLogParser
import app.emitter.EmitterEventController
import app.eventtype.EventType
import app.logging2.Logger
import app.meta.AppMeta
import app.meta.Event
import app.meta.InternalMeta
import app.meta.ReportMeta
import app.session.util.publishSession
import app.meta.AppStatic
import crash.config.CrashConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import session.SessionController
import java.util.concurrent.atomic.AtomicBoolean

internal class TrackerControllerImpl(
    private val dispatchers: DispatcherProvider,
    private val buildConfig: DeviceInfo,
    private val emitterEventController: EmitterEventController,
    private val sessionController: SessionController,
    private val autoDataRepository: EventSource,
    private val crashesRepository: CrashesRepository
) : Tracker {

    /**
     * No replay buffer is given, so an event emitted while no collector is subscribed is not
     * delivered to it.
     */
    private val eventChannel: MutableSharedFlow<Event> = MutableSharedFlow()

    private val lock = Any()

    private var trackerConfig = TrackerConfiguration()

    // Set when a new session id arrives; the next processed event then sends one fingerprint test event
    private val sidChanged = AtomicBoolean(false)

    private val started = AtomicBoolean(false)

    val isStarted get() = started.get()

    init {
        Log.d(TAG, "Tracker init")
        // Init launches session cleanup and all collectors on their own scopes, so init returns
        // before any of them has subscribed.
        closeAllActiveSessions()
        initFpTestsCheck()
        initProcessedEvents()
        initCrossLinkEvents()
        setLoggerConfig()
        applyCrashConfig()
        Log.d(TAG, "Tracker init complete")
    }

    override fun start() {
        // compareAndSet lets only the first call get past this check; later calls do nothing,
        // since nothing shown sets the flag back to false.
        if (started.compareAndSet(false, true)) {
            Logger.debug(TAG, "Tracker started")
            createIoScope().launch {
                sessionController.reset()
            }
            createIoScope().launch {
                val crashes = crashesRepository.getCachedCrashes()
                Logger.debug(TAG, "Tracker crashes size:" + crashes?.size)
                // A null cache ends this coroutine, and a null result from toReports sends no
                // crash events.
                crashes ?: return@launch
                CrashLogParser.toReports(crashes)?.forEach { crashEvent ->
                    sendCrashEvent(crashEvent)
                }
            }
        }
    }

    override fun configure(trackerConfig: TrackerConfiguration) {
        Logger.debug(TAG, "Tracker config update begin")
        // The reference is swapped under lock, then the logger level and crash collection are
        // reapplied from the new value.
        synchronized(lock) {
            this.trackerConfig = trackerConfig
        }
        setLoggerConfig()
        applyCrashConfig()
        Logger.debug(TAG, "Tracker config update complete")
    }

    override fun handleSsoRedirect(ssoState: String, redirectUrl: String?) {
        val crossAuthEvent = createCrossAuthEvent(ssoState, redirectUrl)
        Logger.debug(TAG, "Tracker crossAuthEvent:" + crossAuthEvent)
        createIoScope().launch {
            eventChannel.emit(crossAuthEvent)
        }
    }

    private fun Event.isAuthEvent(): Boolean = internal.language == EventType.SessionIdBuilder().build()
    private fun Event.isCrossPlatformEvent(): Boolean = internal.language == EventType.EventIdBuilder().build()

    private suspend fun sendCrashEvent(crashEvent: Event) {
        Logger.debug(TAG, "Tracker crashEvent:" + crashEvent)
        createIoScope().launch {
            eventChannel.emit(crashEvent)
        }
    }

    private suspend fun sendFingerprintTestEvent() {
        // Clearing the flag in the same atomic step means only one event per new session id
        // triggers a test. Example: sid "A" arrives and event E1 is processed, so the flag goes
        // true to false and one test event is queued. When that test event is processed, the flag
        // is already false, so no second test follows.
        if (!sidChanged.compareAndSet(true, false)) return
        val fpTestProducerToken = autoDataRepository.fetchToken()
        val fpTestEvent = createFingerprintTestEvent(fpTestProducerToken)
        Logger.debug(TAG, "Tracker logEvent:" + fpTestEvent)
        createIoScope().launch {
            eventChannel.emit(fpTestEvent)
        }
    }

    private fun trackInternal(internalEvent: Event) {
        // Events collected before start() still pass through the auto-data and session steps but
        // are not tracked.
        if (isStarted.not()) return
        Logger.debug(TAG, "Track " + internalEvent)
        emitterEventController.track(internalEvent)
    }

    private suspend fun addSessionData(event: Event) {
        // Auth-type events skip session creation and carry no session data.
        if (event.isAuthEvent()) return
        val sessionData = sessionController.createSession(event.isCrossPlatformEvent())
        event.publishSession(sessionData)
    }

    private fun closeAllActiveSessions() {
        createIoScope().launch {
            sessionController.finish()
        }
    }

    private fun applyCrashConfig() {
        val crashConfig = CrashConfiguration()
        crashesRepository.configure(crashConfig)
        // Crash collection is started or stopped on every configure, matching the current flag.
        if (trackerConfig.crashReportingEnabled) crashesRepository.startCollect() else crashesRepository.stopCollect()
    }

    @Synchronized
    private fun setLoggerConfig() {
        Logger.level = trackerConfig.logLevel
    }

    /**
     * Each call builds a fresh scope with its own Job, so one failed launch does not cancel the
     * others. These scopes are not stored, so this class never cancels them.
     */
    private fun createIoScope() = CoroutineScope(Job() + dispatchers.dispatcher)
    private fun createMainScope() = CoroutineScope(SupervisorJob() + dispatchers.dispatcher)

    private fun createCrossAuthEvent(state: String, redirectUrl: String?) = Event(
        internal = ReportMeta(
            scope1 = "cross_auth",
            scope2 = EventType.EventIdBuilder().build(),
            scope3 = redirectUrl.orEmpty(),
            actionParams = hashMapOf("ma_auth_state" to state)
        )
    )

    private fun createCrossPlatformEvent(sessionId: String) = Event(
        internal = ReportMeta(scope1 = "cross_platform", scope2 = EventType.EventIdBuilder().build(), scope3 = sessionId),
    )

    private fun createFingerprintTestEvent(fpTestProducerToken: String) = Event(
        internal = ReportMeta(scope1 = "log_fp", scope2 = EventType.EventIdBuilder().build()),
        internalMeta = InternalMeta(
            appStatic = AppStatic(fingerprintTests = fpTestProducerToken)
        )
    )

    private fun initCrossLinkEvents() {
        createIoScope().launch {
            // One cross-platform event carrying the id is emitted for every value the session
            // state flow gives.
            sessionController.state.collect { sessionId : String ->
                val crossPlatformEvent = createCrossPlatformEvent(sessionId)
                Logger.debug(TAG, "Tracker crossPlatformEvent:" + crossPlatformEvent)
                createIoScope().launch {
                    eventChannel.emit(crossPlatformEvent)
                }
            }
        }
    }

    private fun initFpTestsCheck() {
        createIoScope().launch {
            sessionController.events.collect { sessionId: String ->
                Logger.debug(TAG, "On new sid:" + sessionId)
                // This only marks the flag; the test event is produced later, by the next event
                // the collector processes.
                sidChanged.set(true)
            }
        }
    }

    private fun initProcessedEvents() {
        createMainScope().launch {
            // Events are handled one at a time, so each step, including the token fetch, finishes
            // before the next event starts.
            eventChannel.collect { rawEvent ->
                Logger.debug(TAG, "Tracker on process start:" + rawEvent)
                val autoEvent = autoDataRepository.handleEvent(rawEvent)
                addSessionData(autoEvent)
                sendFingerprintTestEvent()
                Logger.debug(TAG, "Tracker on process finish:" + autoEvent)
                trackInternal(rawEvent)
            }
        }
    }

    companion object {
        /**
         * The tag is taken from the Tracker interface, not from this class.
         */
        private val TAG = Tracker::class.java.simpleName
    }
}
