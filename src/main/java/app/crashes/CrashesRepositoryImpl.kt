/*
 * Captures uncaught crashes by installing a handler on the crash data source and, while capture is
 * on, passing it every session the session repository emits. startCollect and stopCollect share
 * one atomic flag, so a repeated call of either does nothing and each stop undoes exactly one
 * start. Cached reports are read straight from the report store, whether or not collection is
 * running.
 */
package app.crashes

import app.cache.CachedCrash
import app.coroutine2.DispatcherProvider
import app.crashes.cache.ReportStore
import app.crashes.uncaught.CrashDataSource
import app.logging2.Logger
import app.session.data.SessionRepository
import crash.config.CrashConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Репозиторий для взаимодействия с крашами.
 *
 * Отвечает за сбор и доставку упавших в приложении (процессе).
 */
internal class CrashesRepositoryImpl(
    private val dispatchers: DispatcherProvider,
    private val cachedCrashesSource: ReportStore,
    private val uncaughtExceptionsSource: CrashDataSource,
    private val sessionDao: SessionRepository,
) : CrashesRepository {

    /**
     * Assigned only in startActiveSessionFlow and read only through stopCollect after the flag
     * shows a start happened; it is lateinit, so reading it earlier would throw.
     */
    private lateinit var sessionIdJob: Job
    private val collecting = AtomicBoolean(false)

    companion object {
        private val TAG = CrashesRepository::class.java.simpleName
    }

    private fun cancelSessionIdJob() = sessionIdJob.cancel()

    /**
     * Each start gets a fresh scope, and its SupervisorJob keeps one failing child from cancelling
     * the scope itself.
     */
    private fun createScope(): CoroutineScope = CoroutineScope(SupervisorJob() + dispatchers.dispatcher)

    private fun startActiveSessionFlow() {
        Logger.debug(TAG, "Start active session flow")
        sessionIdJob = createScope().launch {
            sessionDao.sessionFlow
                .catch {
                    Logger.error(TAG, "Crashes get session error", it)
                }
                .collect { session ->
                    uncaughtExceptionsSource.onSessionUpdate(session)
                }
        }
    }

    override fun configure(config: CrashConfiguration) {
        uncaughtExceptionsSource.applyConfig(config)
    }

    /**
     * Отписаться от обработки необр. исключений.
     */
    override fun stopCollect() {
        Logger.debug(TAG, "stopCollect")
        if (collecting.compareAndSet(true, false)) {
            cancelSessionIdJob()
            uncaughtExceptionsSource.restoreHandler()
        }
    }

    /**
     * Подписаться на обработчик необр. исключений.
     */
    override fun startCollect() {
        Logger.debug(TAG, "startCollect")
        if (collecting.compareAndSet(false, true)) {
            uncaughtExceptionsSource.installHandler()
            startActiveSessionFlow()
        }
    }

    override suspend fun getCachedCrashes(): List<CachedCrash>? = cachedCrashesSource.loadReports()
}
