/*
 * Assembles crash reporting: a file-backed report store and an uncaught-exception source, both
 * built from the Android Context and a Clock, are combined with dispatchers and the session DAO
 * into the crashes repository. Both sources must be created before provideCrashesRepository, which
 * only wires them together.
 */
package app.di

import android.content.Context
import app.coroutine2.DispatcherProvider
import app.crashes.CrashesRepository
import app.crashes.CrashesRepositoryImpl
import app.crashes.cache.FileReportStore
import app.crashes.cache.ReportStore
import app.crashes.uncaught.CrashDataSource
import app.crashes.uncaught.UncaughtExceptionsDataSource
import app.session.data.SessionRepository
import app.time.Clock

internal class CrashModule {
    internal fun provideCrashesRepository(
        dispatchers: DispatcherProvider,
        cachedCrashesSource: ReportStore,
        uncaughtExceptionsSource: CrashDataSource,
        sessionDao: SessionRepository,
    ): CrashesRepository {
        return CrashesRepositoryImpl(
            dispatchers = dispatchers,
            cachedCrashesSource = cachedCrashesSource,
            uncaughtExceptionsSource = uncaughtExceptionsSource,
            sessionDao = sessionDao,
        )
    }

    internal fun provideUncaughtExceptionsSource(context: Context, timeSource: Clock): CrashDataSource {
        return UncaughtExceptionsDataSource(context, timeSource)
    }

    /**
     * EventsModule.provideErrorEventsRepository also takes a ReportStore. Each call here creates a
     * new FileReportStore, so both consumers share one store only if this is called once.
     */
    internal fun provideCachedCrashesSource(context: Context, timeSource: Clock): ReportStore {
        return FileReportStore(context, timeSource)
    }
}
