/*
 * Groups field setters by the class they fill. Each static method takes the instance and one
 * dependency and assigns it to a field, with no checks and no return value. An instance is
 * complete only after every setter of its object has run; which setters are called, and when, is
 * up to the caller. @JvmStatic lets Java reach each setter as a static method on the object's
 * class.
 */
package ru.telvolin.push.di

import androidx.lifecycle.LifecycleOwner
import androidx.work.WorkManager
import app.push.events.PushEventDispatcher
import app.push.intent.PushIntentFactory
import app.push.presenter.PushHandler2
import app.push.work.ChargingReceiver
import app.push.work.ScreenOnReceiver
import app.push.work.UnmeteredNetworkReceiver
import app.util2.PushGateway
import app.util2.TokensInteractor
import app.unc.binding.UncPresenter
import image.BitmapSource
import ru.telvolin.push.NotificationPublishService
import ru.telvolin.push.NotificationReceiver
import ru.telvolin.push.mps.data.network.api.MpsApi
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeAckMessagesWorker
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeInitializerWorker
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeLoadMessagesWorker
import ru.telvolin.push.mps.domain.interactors.workers.PeriodicMpsMessagesWorker
import ru.telvolin.push.mps.domain.repository.MpsRepository
import ru.telvolin.push.mps.service.core.MpsMessaging
import ru.telvolin.push.player.SdkPlayerActivity
import ru.telvolin.push.presentation.browser.SdkWebActivity
import ru.telvolin.push.presentation.payment.PaymentActivity
import ru.telvolin.push.presentation.ui.Contract
import ru.telvolin.push.repository.settings.NotificationSettingsRepository
import ru.telvolin.push.sdk.PushSdkImpl
import ru.telvolin.push.sdk.PushSdkLogger
import ru.telvolin.push.unc.Unc
import ru.telvolin.push.unc.presentation.UncViewModel
import ru.telvolin.push.utils.OneShotWorker
import ru.telvolin.push.utils.PreferencesHelper
import startup.Initializer
import token.repository.TokensRepository

/*
 * Members injectors of the push SDK graph: each sets the fields that the class reads after asking
 * the SDK injector for its dependencies.
 */

object MpsMessagingInjector {
    /**
     * The three setters are independent, so their order does not matter. Calling one again
     * overwrites its field.
     */
    @JvmStatic fun injectInitializer(instance: MpsMessaging, initializer: Initializer) { instance.mpsInitializer = initializer }
    @JvmStatic fun injectMpsRepository(instance: MpsMessaging, repository: MpsRepository) { instance.mpsRepository = repository }
    @JvmStatic fun injectWorkManager(instance: MpsMessaging, workManager: WorkManager) { instance.workManager = workManager }
}

object PublishServiceInjector {
    /**
     * The handler is stored in the field pushNotification, the same field name PushSdkImplInjector
     * uses.
     */
    @JvmStatic fun injectPushHandler(instance: NotificationPublishService, handler: PushHandler2) { instance.pushNotification = handler }
}

object ReceiverInjector {
    /**
     * The dispatcher goes to eventPublisher and the gateway to notificationInteractor, under field
     * names that differ from their types.
     */
    @JvmStatic fun injectEventDispatcher(instance: NotificationReceiver, dispatcher: PushEventDispatcher) { instance.eventPublisher = dispatcher }
    @JvmStatic fun injectPushGateway(instance: NotificationReceiver, gateway: PushGateway) { instance.notificationInteractor = gateway }
    @JvmStatic fun injectOneShotWorker(instance: NotificationReceiver, worker: OneShotWorker) { instance.worker = worker }
}

object AckWorkerInjector {
    /**
     * Of the workers here, only the ack worker also gets an MpsApi. The load worker receives the
     * first two setters without it.
     */
    @JvmStatic fun injectPreferencesHelper(instance: OneTimeAckMessagesWorker, helper: PreferencesHelper) { instance.preferencesHelper = helper }
    @JvmStatic fun injectTokensInteractor(instance: OneTimeAckMessagesWorker, interactor: TokensInteractor) { instance.tokensInteractor = interactor }
    @JvmStatic fun injectMpsApi(instance: OneTimeAckMessagesWorker, api: MpsApi) { instance.mpsApi = api }
}

object InitializerWorkerInjector {
    /**
     * Fills the field mpsInitializer, the same name MpsMessagingInjector sets on MpsMessaging.
     */
    @JvmStatic fun injectInitializer(instance: OneTimeInitializerWorker, initializer: Initializer) { instance.mpsInitializer = initializer }
}

object LoadWorkerInjector {
    @JvmStatic fun injectPreferencesHelper(instance: OneTimeLoadMessagesWorker, helper: PreferencesHelper) { instance.preferencesHelper = helper }
    @JvmStatic fun injectTokensInteractor(instance: OneTimeLoadMessagesWorker, interactor: TokensInteractor) { instance.tokensInteractor = interactor }
}

object PeriodicWorkerInjector {
    @JvmStatic fun injectMpsRepository(instance: PeriodicMpsMessagesWorker, repository: MpsRepository) { instance.mpsRepository = repository }
    /**
     * The logger parameter is nullable, so a null is stored as is, and the periodic worker's
     * logger field may be null.
     */
    @JvmStatic fun injectPushSdkLogger(instance: PeriodicMpsMessagesWorker, logger: PushSdkLogger?) { instance.logger = logger }
}

/**
 * Three overloads share the name injectWorkManager and differ only by receiver type. The static
 * type of the instance argument picks one at compile time, in Kotlin and Java alike.
 */
object WorkManagerInjector {
    @JvmStatic fun injectWorkManager(instance: ChargingReceiver, workManager: WorkManager) { instance.workManager = workManager }
    @JvmStatic fun injectWorkManager(instance: ScreenOnReceiver, workManager: WorkManager) { instance.workManager = workManager }
    @JvmStatic fun injectWorkManager(instance: UnmeteredNetworkReceiver, workManager: WorkManager) { instance.workManager = workManager }
}

/**
 * PushSdkImpl takes five fields, all independent of one another.
 */
object PushSdkImplInjector {
    @JvmStatic fun injectUnc(instance: PushSdkImpl, unc: Unc) { instance.unc = unc }
    @JvmStatic fun injectPushHandler(instance: PushSdkImpl, handler: PushHandler2) { instance.pushNotification = handler }
    /**
     * The dispatcher is kept as pushSdkEventPublisher.
     */
    @JvmStatic fun injectEventDispatcher(instance: PushSdkImpl, dispatcher: PushEventDispatcher) { instance.pushSdkEventPublisher = dispatcher }
    @JvmStatic fun injectNotificationSettingsRepository(instance: PushSdkImpl, repository: NotificationSettingsRepository) { instance.notificationSettingsRepository = repository }
    @JvmStatic fun injectTokensRepository(instance: PushSdkImpl, repository: TokensRepository) { instance.tokensRepository = repository }
}

object ActivityInjector {
    /**
     * The three injectPresenter overloads take the same Contract.Presenter type and are told apart
     * only by the activity class.
     */
    @JvmStatic fun injectPresenter(instance: SdkPlayerActivity, presenter: Contract.Presenter) { instance.presenter = presenter }
    /**
     * Stores the PushIntentFactory in the field pushIntentHandler.
     */
    @JvmStatic fun injectConfigHolder(instance: SdkPlayerActivity, factory: PushIntentFactory) { instance.pushIntentHandler = factory }
    /**
     * The BitmapSource is kept as imageLoader.
     */
    @JvmStatic fun injectBitmapSource(instance: SdkPlayerActivity, source: BitmapSource) { instance.imageLoader = source }
    @JvmStatic fun injectPresenter(instance: SdkWebActivity, presenter: Contract.Presenter) { instance.presenter = presenter }
    @JvmStatic fun injectPresenter(instance: PaymentActivity, presenter: Contract.Presenter) { instance.presenter = presenter }
}
