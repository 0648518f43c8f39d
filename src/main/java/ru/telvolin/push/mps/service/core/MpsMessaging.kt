package ru.telvolin.push.mps.service.core

import androidx.annotation.Keep
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import app.di8.SdkInjector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.TimeUnit
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeInitializerWorker
import ru.telvolin.push.mps.domain.interactors.workers.PeriodicMpsMessagesWorker
import ru.telvolin.push.mps.domain.repository.MpsRepository
import ru.telvolin.push.utils.Logging
import startup.Initializer

/**
 * Класс для старта работы MPS
 * Конструктор класса получает зависимости и при первом запуске вызывает метод initialize у MpsInitializer
 * Также класс является одиночкой, чтобы не создавать несколько таких объектов
 *
 */
class MpsMessaging private constructor() : CoroutineScope {
    /**
     * Work manager to operate background tasks
     */
    internal lateinit var workManager: WorkManager

    /**
     * SDK [ru.telvolin.push.mps.domain.repository.MpsRepository]
     *
     * @see ru.telvolin.push.mps.domain.repository.MpsRepository.requestOrUpdateMpsToken
     */
    internal lateinit var mpsRepository: MpsRepository

    /**
     * SDK [Initializer]
     *
     * Выполнение начальной инициализации сервиса
     */
    internal lateinit var mpsInitializer: Initializer

    /**
     * Контекст корутин: [SupervisorJob] и [Dispatchers.Main].
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * SdkInjector must set workManager, mpsRepository and mpsInitializer before the coroutine
     * below reads them. Otherwise a lateinit access throws.
     */
    init {
        // Получить реализацию MpsRepository, MpsInitializer и WorkManager
        SdkInjector.injectMpsMessaging(mpsMessaging = this)

        // Runs on Main under a SupervisorJob. Nothing here cancels the scope, so it lives as long
        // as the singleton.
        launch {
            // Инициализировать сервис
            val initializerResult = if (mpsRepository.isFirstStart) {
                mpsInitializer.initialize()
            } else {
                Result.success(value = true)
            }

            // Success schedules periodic loading. Failure schedules a single retry of
            // initialization instead.
            if (initializerResult.isSuccess) {
                // Инициализация прошла успешно, включить плановую загрузку сообщений
                enqueuePeriodicLoad()
            } else {
                // Инициализация завершилась ошибкой - требуется разовое повторение
                enqueueOneTimeInit()
            }
        }
    }

    /**
     * Запланировать выполнение разового повторения инициализации сервиса через WorkManager
     *
     */
    private fun enqueueOneTimeInit() {
        Logging.d("started")

        // The retry runs only once a network connection is available.
        val networkConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val workRequest = OneTimeWorkRequest.Builder(OneTimeInitializerWorker::class.java)
            .setConstraints(networkConstraints)
            .setInitialDelay(10, TimeUnit.SECONDS)
            .build()

        // REPLACE under a fixed unique name keeps at most one pending init retry. A newer request
        // replaces an older one.
        workManager.enqueueUniqueWork(
            /* uniqueWorkName = */ "ru.telvolin.push.WORK_NAME_MPS_INIT",
            /* existingWorkPolicy = */ ExistingWorkPolicy.REPLACE,
            /* work = */ workRequest
        )
            .result
    }

    /**
     * Запланировать выполнение периодической загрузки сообщений через WorkManager
     *
     */
    private fun enqueuePeriodicLoad() {
        Logging.d("started")

        val networkConstraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val timeUnit = TimeUnit.MINUTES

        // The work repeats every 30 minutes with a 5-minute flex, so each run falls between minute
        // 25 and minute 30 of its period.
        val workRequest = PeriodicWorkRequest.Builder(
            /* repeatIntervalWorkerClass = */ PeriodicMpsMessagesWorker::class.java,
            /* repeatInterval = */ 30,
            /* repeatIntervalTimeUnit = */ timeUnit,
            /* flexTimeInterval = */ 5,
            /* flexTimeIntervalUnit = */ timeUnit
        )
            .setInitialDelay(1, TimeUnit.MINUTES)
            .setConstraints(networkConstraints)
            .build()

        // KEEP leaves an already scheduled periodic load untouched, so repeated startups do not
        // reset its schedule.
        workManager.enqueueUniquePeriodicWork(
            /* uniqueWorkName = */ "ru.telvolin.push.WORK_NAME_MPS_PERIODIC_LOAD",
            /* existingPeriodicWorkPolicy = */ ExistingPeriodicWorkPolicy.KEEP,
            /* periodicWork = */ workRequest
        )
    }

    /**
     * Методы для управления создания хранилища приложения
     *
     */
    fun notifyStoreCreated() {
        mpsRepository.onStoreCreated()
    }

    /**
     * Содержит поле mpsMessaging - экземпляр класса, чтобы в дальнейшем не создавать лишний
     *
     */
    companion object {

        /**
         * Экземпляр класса [MpsMessaging]
         */
        private lateinit var mpsMessaging: MpsMessaging

        /**
         * Переменная блокировки кода от нескольких вызовов одновременно
         *
         */
        private val LOCK = Any()

        /**
         * Получить текущий экземпляр класса [MpsMessaging]
         *
         * @return актуальный [MpsMessaging]
         */
        @Keep
        @JvmStatic
        fun getInstance(): MpsMessaging {
            // The synchronized check-and-create returns one shared instance across threads. Only
            // the first call runs injection and startup.
            synchronized(lock = LOCK) {
                if (!::mpsMessaging.isInitialized) mpsMessaging =
                    MpsMessaging()
                return mpsMessaging
            }
        }
    }
}
