/*
 * Configures the tracker, session and emitter controllers from one AnalyticsConfig during
 * construction, then starts the tracker. The config is split into four pieces, and a private
 * helper builds each piece for its controller. SSO events go straight to the tracker. Subclasses
 * inherit this setup, and their own init blocks run only after it finishes.
 */
package analytics4

import android.util.Log
import config.AnalyticsConfig
import emitter.EmitterConfiguration
import app.emitter.EmitterEventController
import app.logging2.Level
import app.logging2.LogWriter
import network.NetworkConfig
import session.SessionConfiguration
import session.SessionController
import tracker.Tracker
import tracker.TrackerConfiguration

public open class BaseAnalyticsProvider(
    analyticsConfig: AnalyticsConfig,
    private val trackerController: Tracker,
    private val sessionController: SessionController,
    private val emitterEventController: EmitterEventController,
) : AnalyticsProvider {

    companion object {
        /**
         * Named after the interface, so it equals AnalyticsProvider.tag. Subclasses read it
         * through getTag().
         */
        private val TAG: String = AnalyticsProvider::class.java.simpleName

        fun getTag(): String = TAG
    }

    /**
     * Configuration is applied before start(), so the tracker starts with its log level and crash
     * setting already set.
     */
    init {
        Log.d(TAG, "Init analytics provider")
        configure(analyticsConfig)
        startTracker()
    }

    override fun trackSsoState(ssoState: String, redirectUrl: String?) {
        trackerController.handleSsoRedirect(ssoState, redirectUrl)
    }

    /**
     * Can also be called after construction to reapply settings. Each call rebuilds all four
     * pieces from the given config.
     */
    public fun configure(config: AnalyticsConfig) {
        trackerController.configure(buildTrackerConfig(config))
        sessionController.applyConfig(buildSessionConfig(config))
        emitterEventController.updateNetworkConfiguration(buildEmitterConfig(config, emitterEventController.getNetworkConfig()))
        emitterEventController.updateEmitterConfiguration(buildDatabaseConfig(config, emitterEventController.getConfig()))
    }

    /**
     * Copies the emitter's current configuration and overwrites only the idle, retry and storage
     * fields, so its other settings stay as they were.
     */
    private fun buildDatabaseConfig(config: AnalyticsConfig, databaseConfig: EmitterConfiguration): EmitterConfiguration = databaseConfig.copy(
        idleTimeout = config.idleTimeout,
        sendRetryTimeout = config.sendRetryTimeout,
        eventStorageLimit = config.eventStorageLimit
    )

    /**
     * Copies the current network settings and replaces only url and flowId.
     */
    private fun buildEmitterConfig(config: AnalyticsConfig, databaseConfig: NetworkConfig): NetworkConfig = databaseConfig.copy(
        url = config.url,
        flowId = config.flowId,
    )

    /**
     * Built new rather than copied, so only these two timeouts come from the config.
     */
    private fun buildSessionConfig(config: AnalyticsConfig): SessionConfiguration = SessionConfiguration(
        activeTimeout = config.sessionTimeout,
        backgroundTimeout = config.backgroundTimeout
    )

    private fun buildTrackerConfig(config: AnalyticsConfig): TrackerConfiguration {
        val crashReportingEnabled: Boolean = config.crashReportingEnabled
        val logLevel: Level = config.logLevel
        val loggerDelegate: LogWriter? = config.loggerDelegate
        return TrackerConfiguration(logLevel, loggerDelegate, crashReportingEnabled)
    }

    private fun startTracker() {
        trackerController.start()
    }
}
