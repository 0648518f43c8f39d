/*
 * Runs every SDK call on one dedicated background thread. Each public method posts a task to the
 * worker handler, so calls run one at a time in posting order, and the fields they touch need no
 * locking. Each task is wrapped by safe, which passes any exception to the logger instead of
 * letting it escape on the worker thread. initialize fills the dependency registry and stores the
 * app data; the other methods look up the event queue or data store there, so they depend on
 * initialize having been posted first.
 */
package sdk.core

import tnps.TnpsRepository
import logging.TnpsLogger
import listeners.EventObserver
import app.api.AkApi as AppDataStore
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import app.di3.DependencyContainer
import app.models.AppData
import app.models.RequestInterval
import app.models.ServerUrl
import app.models.TnpsEvent
import tnps.TnpsEventQueue
import javax.net.ssl.X509TrustManager

/**
 * Репозиторий для взаимодействия с апи sdk
 */
class SdkManager(
    val context: Context,
    val environment: ServerUrl,
    val logger: TnpsLogger?,
    val trustManager: X509TrustManager?,
) : TnpsRepository {

    private var initialized: Boolean = false
    private val registry = DependencyContainer()
    /**
     * Started here, before workerHandler below is initialized, because a HandlerThread only
     * provides its looper once it is running.
     */
    private val workerThread = HandlerThread("TNPS_SDK_THREAD").apply { start() }
    private val workerHandler = Handler(workerThread.looper)

    override fun initialize(appData: AppData, config: RequestInterval) {
        workerHandler.post(safe {
            // A second initialize call only logs and returns, so the first registration and app
            // data are kept.
            if (initialized) {
                logger?.log("Сдк уже проинициализированно...")
                return@safe
            }
            logger?.log("Инициализация сдк")
            registry.register(
                context,
                environment,
                logger,
                workerHandler,
                trustManager,
                config
            )
            registry.get(AppDataStore::class).appData = appData
            initialized = true
        })
    }

    override fun registerEvent(event: TnpsEvent, force: Boolean) {
        workerHandler.post(safe {
            logger?.log("регистрация события id=${event.id}; force=$force")
            registry.get(TnpsEventQueue::class).sendEvent(event, force)
        })
    }

    override fun registerPollObserver(observer: EventObserver) {
        workerHandler.post(safe {
            logger?.log("Регистрация слушателя опросов $observer")
            val observerController = registry.get(TnpsEventQueue::class)
            observerController.addObserver(observer)
        })
    }

    override fun changeMsisdn(msisdn: String?) {
        workerHandler.post(safe {
            val dataStore = registry.get(AppDataStore::class)
            // Does nothing while no app data is stored, for example before initialize; otherwise
            // copy replaces only msisdnMain, and a null msisdn is stored as given.
            dataStore.appData?.let {
                logger?.log("Смена ОМТ, currentMsisdnMain=${it.msisdnMain}; newMsisdnMain=${msisdn}")
                dataStore.appData = it.copy(msisdnMain = msisdn)
            }
        })
    }

    override fun unregisterPollObserver(observer: EventObserver) {
        workerHandler.post(safe {
            logger?.log("Отписка слушателя опросов $observer")
            val observerController = registry.get(TnpsEventQueue::class)
            observerController.removeObserver(observer)
        })
    }

    /**
     * With a null logger, a failing task ends without leaving any trace.
     */
    private fun safe(block: () -> Unit) = Runnable {
        try {
            block()
        } catch (error: Throwable) {
            logger?.error(error)
        }
    }

}
