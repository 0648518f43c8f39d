/*
 * Builds the AnalyticsProvider that the rest of the graph feeds into, choosing the implementation
 * by build type. Every collaborator, including the tracker, the session controller and the emitter
 * from the other modules, is passed in ready-made. The module creates none of them itself, so
 * callers must construct them first.
 */
package app.di

import analytics4.AnalyticsProvider
import analytics4.DebugAnalyticsProvider
import analytics4.ReleaseAnalyticsProvider
import app.buildconfig.DeviceInfo
import config.AnalyticsConfig
import app.emitter.EmitterEventController
import app.events.EventDao
import app.events.EventRepository
import app.network.NetworkRepository
import app.preference2.PreferenceRepository
import ru.telvolin.analytics.sdk.datasources.local.database.AnalyticsDatabase
import session.SessionController
import session.SessionManager
import tracker.Tracker

internal class AnalyticsModule {

    /**
     * The debug check runs on each call, so the result follows whatever DeviceInfo reports at that
     * moment. Several parameters are consumed only by the debug provider.
     */
    internal fun provideAnalytics(
        buildConfig: DeviceInfo,
        analyticsConfig: AnalyticsConfig,
        trackerController: Tracker,
        sessionController: SessionController,
        emitterEventController: EmitterEventController,
        preferenceRepository: PreferenceRepository,
        commonEventsRepo: EventDao,
        errorEventsRepo: EventRepository,
        sessionRepository: SessionManager,
        networkRepository: NetworkRepository,
        database: AnalyticsDatabase,
    ): AnalyticsProvider {
        return if (buildConfig.isDebugBuild()) {
            DebugAnalyticsProvider(
                analyticsConfig = analyticsConfig,
                trackerController = trackerController,
                buildConfig = buildConfig,
                sessionController = sessionController,
                emitterEventController = emitterEventController,
                preferenceRepository = preferenceRepository,
                commonEventsRepo = commonEventsRepo,
                errorEventsRepo = errorEventsRepo,
                sessionRepository = sessionRepository,
                networkRepository = networkRepository,
                database = database,
            )
        } else {
            // The release provider receives only the config, tracker, session controller and
            // emitter. The preference repository, both event repositories, the session manager,
            // the network repository and the database are accepted but go unused on this path.
            ReleaseAnalyticsProvider(
                analyticsConfig = analyticsConfig,
                trackerController = trackerController,
                sessionController = sessionController,
                emitterEventController = emitterEventController,
            )
        }
    }
}
