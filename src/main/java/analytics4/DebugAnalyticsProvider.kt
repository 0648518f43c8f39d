/*
 * Debug variant of the base provider, visible only inside its module. It runs the same
 * configure-then-start setup and then logs an init line through Logger. It also keeps device info,
 * the preference, event, session and network repositories and the database as private properties,
 * alongside the controllers it passes to the base class.
 */
package analytics4

import app.buildconfig.DeviceInfo
import config.AnalyticsConfig
import app.emitter.EmitterEventController
import app.events.EventDao
import app.events.EventRepository
import app.logging2.Logger
import app.network.NetworkRepository
import app.preference2.PreferenceRepository
import ru.telvolin.analytics.sdk.datasources.local.database.AnalyticsDatabase
import session.SessionController
import session.SessionManager
import tracker.Tracker

internal class DebugAnalyticsProvider(
    private val analyticsConfig: AnalyticsConfig,
    private val trackerController: Tracker,
    private val buildConfig: DeviceInfo,
    private val sessionController: SessionController,
    private val emitterEventController: EmitterEventController,
    private val preferenceRepository: PreferenceRepository,
    private val commonEventsRepo: EventDao,
    private val errorEventsRepo: EventRepository,
    private val sessionRepository: SessionManager,
    private val networkRepository: NetworkRepository,
    private val database: AnalyticsDatabase,
) : BaseAnalyticsProvider(analyticsConfig, trackerController, sessionController, emitterEventController) {

    /**
     * Runs after the base init block, so the tracker has already started when this is logged.
     */
    init {
        Logger.log(getTag(), "Init debug Tracker")
    }
}
