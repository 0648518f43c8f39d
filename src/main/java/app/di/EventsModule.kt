/*
 * Wires the event pipeline in three layers: DAOs taken from AnalyticsDatabase, repositories
 * wrapping those DAOs, and the emitter controller that consumes the repositories together with
 * config, auto data, network, dispatchers and a clock. Callers therefore build the database first,
 * then the DAOs, then the repositories, then the controller. The error repository also needs the
 * crash ReportStore from CrashModule.
 */
package app.di

import app.analytics.dao.AnalyticsConfigStore
import app.analytics.dao.CommonEventDao
import app.analytics.dao.ErrorEventDao
import app.autodata.EventSource
import app.coroutine2.DispatcherProvider
import app.crashes.cache.ReportStore
import app.emitter.EmitterEventController
import app.emitter.EmitterEventControllerImpl
import app.emitter.EmptyEmitter
import app.events.CommonEventsRepositoryImpl
import app.events.ConfigRepository
import app.events.EmitterConfigRepositoryImpl
import app.events.ErrorEventsRepositoryImpl
import app.events.EventDao
import app.events.EventRepository
import app.network.NetworkRepository
import app.time.Clock
import ru.telvolin.analytics.sdk.datasources.local.database.AnalyticsDatabase

internal class EventsModule {
    internal fun provideEmitterConfigRepository(
        dao: AnalyticsConfigStore,
    ): ConfigRepository {
        return EmitterConfigRepositoryImpl(dao)
    }
    /**
     * When isMainProcess is false, an EmptyEmitter is returned and every other argument is
     * ignored, so callers must still supply them even though nothing is built from them.
     */
    internal fun provideEmitterEventController(
        commonEventsRepository: EventDao,
        errorEventsRepository: EventRepository,
        emitterConfigRepository: ConfigRepository,
        autoDataRepository : EventSource,
        networkRepository: NetworkRepository,
        dispatcherProvider: DispatcherProvider,
        timeSource: Clock,
        isMainProcess: Boolean,
    ):EmitterEventController{
        return if (isMainProcess)
            EmitterEventControllerImpl(
                commonEventsRepo = commonEventsRepository,
                errorEventsRepo = errorEventsRepository,
                configRepository = emitterConfigRepository,
                autoDataRepository = autoDataRepository,
                networkRepository = networkRepository,
                dispatchers = dispatcherProvider,
                timeSource = timeSource,
            ) else EmptyEmitter()
    }

    /**
     * The DAO accessors return whatever the database exposes under eventDao, settingsDao and
     * sessionDao, each typed to the interface its repository expects.
     */
    internal fun provideCommonEventsDao(
        database: AnalyticsDatabase,
    ): CommonEventDao {
        return database.eventDao()
    }

    internal fun provideCommonEventsRepository(dao: CommonEventDao): EventDao {
        return CommonEventsRepositoryImpl(dao)
    }

    internal fun provideErrorEventsDao(
        database: AnalyticsDatabase,
    ): ErrorEventDao {
        return database.settingsDao()
    }

    internal fun provideErrorEventsRepository(dao: ErrorEventDao, cachedCrashesSource: ReportStore): EventRepository {
        return ErrorEventsRepositoryImpl(dao, cachedCrashesSource)
    }

    internal fun provideEmitterConfigDao(
        database: AnalyticsDatabase,
    ): AnalyticsConfigStore {
        return database.sessionDao()
    }
}
