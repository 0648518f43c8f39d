/*
 * Holds the single SdkComponent graph and gives field injection to activities, receivers, workers,
 * services and the SDK entry point. init must run first: until then sdkComponent is null and every
 * inject method does nothing and returns null. After building the graph, init emits on initEvents,
 * whose replay lets collectors that subscribe later still see that setup happened. UncPresenter
 * injection also needs createUncComponent with a ViewModelStoreOwner.
 */
package app.di8

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import android.content.Context
import androidx.lifecycle.ViewModelStoreOwner
import app.push.work.ChargingReceiver
import app.push.work.ScreenOnReceiver
import app.push.work.UnmeteredNetworkReceiver
import ru.telvolin.push.NotificationPublishService
import ru.telvolin.push.NotificationReceiver
import ru.telvolin.push.di.PushSdkComponentFactory
import ru.telvolin.push.di.SdkComponent
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeAckMessagesWorker
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeInitializerWorker
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeLoadMessagesWorker
import ru.telvolin.push.mps.domain.interactors.workers.PeriodicMpsMessagesWorker
import ru.telvolin.push.mps.service.core.MpsMessaging
import ru.telvolin.push.player.SdkPlayerActivity
import ru.telvolin.push.presentation.browser.SdkWebActivity
import ru.telvolin.push.presentation.payment.PaymentActivity
import ru.telvolin.push.sdk.PushSdkImpl
import ru.telvolin.push.unc.di.UncSubComponent
import app.unc.binding.UncPresenter

object SdkInjector {

    // Replays the last initialization event to subscribers that start collecting later
    val initEvents: MutableSharedFlow<Unit> = MutableSharedFlow(
        replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * This and injectEvents return the same flow as initEvents, so collecting any of them observes
     * the same events.
     */
    val sdkReady: MutableSharedFlow<Unit> get() = initEvents

    val injectEvents: MutableSharedFlow<Unit> get() = initEvents

    /**
     * Stays null until init, and each init call replaces it with a new graph.
     */
    private var sdkComponent: SdkComponent? = null
    private var uncSubComponent: UncSubComponent? = null

    fun createUncComponent(viewModelStoreOwner: ViewModelStoreOwner) {
        // Stays null when init has not run yet; calling again with another owner replaces the
        // earlier subcomponent.
        uncSubComponent =
            sdkComponent?.uncSubComponentBuilder()?.setOwner(viewModelStoreOwner)?.build()
    }

    fun injectUncImpl(uncImpl: UncPresenter) =
        uncSubComponent?.inject(uncImpl)

    fun injectNotificationPublishService(notificationPublishService: NotificationPublishService) =
        sdkComponent?.inject(notificationPublishService)

    fun injectNotificationReceiver(receiver: NotificationReceiver) =
        sdkComponent?.inject(receiver)

    fun injectOneTimeAckMessagesWorker(oneTimeAckMessagesWorker: OneTimeAckMessagesWorker) =
        sdkComponent?.inject(oneTimeAckMessagesWorker)

    fun injectOneTimeInitializerWorker(oneTimeInitializerWorker: OneTimeInitializerWorker) =
        sdkComponent?.inject(oneTimeInitializerWorker)

    fun injectOneTimeLoadMessagesWorker(oneTimeLoadMessagesWorker: OneTimeLoadMessagesWorker) =
        sdkComponent?.inject(oneTimeLoadMessagesWorker)

    fun injectPeriodicMpsMessagesWorker(periodicMpsMessagesWorker: PeriodicMpsMessagesWorker) =
        sdkComponent?.inject(periodicMpsMessagesWorker)

    fun injectMpsMessaging(mpsMessaging: MpsMessaging) =
        sdkComponent?.inject(mpsMessaging)

    fun injectSdkPlayerActivity(activity: SdkPlayerActivity) =
        sdkComponent?.inject(activity)

    fun injectSdkWebActivity(activity: SdkWebActivity) =
        sdkComponent?.inject(activity)

    fun injectPaymentActivity(activity: PaymentActivity) =
        sdkComponent?.inject(activity)

    fun injectPushSdkImpl(pushSdkImpl: PushSdkImpl) =
        sdkComponent?.inject(pushSdkImpl)

    fun injectPowerConnectedReceiver(powerConnectedReceiver: ChargingReceiver) =
        sdkComponent?.inject(powerConnectedReceiver)

    fun injectScreenOnReceiver(screenOnReceiver: ScreenOnReceiver) =
        sdkComponent?.inject(screenOnReceiver)

    fun injectWifiReceiver(wifiReceiver: UnmeteredNetworkReceiver) =
        sdkComponent?.inject(wifiReceiver)

    /**
     * Only the application context is handed to the graph, so it does not keep the caller's
     * context.
     */
    fun init(context: Context) {
        sdkComponent = PushSdkComponentFactory.builder().setContext(context.applicationContext).build()
        // Emitting after the assignment means collectors reacting to the event find sdkComponent
        // already set.
        initEvents.tryEmit(Unit)
    }
}
