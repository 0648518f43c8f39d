/*
 * Builds the session stack from the bottom up: two DAOs from the database (logDao for sessions,
 * queueDao for session config), a SessionRepositoryImpl that combines them, and a controller that
 * adds dispatchers, a clock and lifecycle data. The SessionRepository produced by
 * provideSessionDao is also a parameter of CrashModule.provideCrashesRepository.
 */
package app.di

import app.coroutine2.DispatcherProvider
import app.di5.LifecycleDataSource
import app.session.data.ConfigSource
import app.session.data.SessionRepository
import app.time.Clock
import ru.telvolin.analytics.sdk.datasources.local.database.AnalyticsDatabase
import session.EmptySessionController
import session.SessionController
import session.SessionControllerImpl
import session.SessionManager
import session.SessionRepositoryImpl

internal class SessionModule {
    internal fun provideSessionController(
        dispatchers: DispatcherProvider,
        currentTime: Clock,
        sessionRepository: SessionManager,
        lifecycle: LifecycleDataSource,
        isMainProcess: Boolean,
    ): SessionController {
        // Outside the main process, an EmptySessionController is returned and the repository,
        // clock and lifecycle arguments go unused.
        return if (isMainProcess) SessionControllerImpl(
            dispatchers = dispatchers,
            currentTime = currentTime,
            sessionRepository = sessionRepository,
            lifecycle = lifecycle,
        ) else EmptySessionController()
    }
    internal fun provideSessionRepository(
        sessionDao: SessionRepository,
        sessionConfigDao: ConfigSource,
    ): SessionManager {
        return SessionRepositoryImpl(sessionDao, sessionConfigDao)
    }

    internal fun provideSessionConfigDao(
        database: AnalyticsDatabase,
    ): ConfigSource {
        return database.queueDao()
    }

    internal fun provideSessionDao(
        database: AnalyticsDatabase,
    ): SessionRepository {
        return database.logDao()
    }
}
