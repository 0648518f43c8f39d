/*
 * Declares the push SDK's dependency graph. Each inject overload sets the dependencies of one
 * class that the graph does not create itself: services, receivers, workers, activities and the
 * SDK entry point. The builder takes the Context before build produces the component. The
 * notification centre's objects come from a subcomponent, obtained through uncSubComponentBuilder.
 */
package ru.telvolin.push.di

import android.content.Context
import app.push.work.ChargingReceiver
import app.push.work.ScreenOnReceiver
import app.push.work.UnmeteredNetworkReceiver
import ru.telvolin.push.NotificationPublishService
import ru.telvolin.push.NotificationReceiver
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeAckMessagesWorker
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeInitializerWorker
import ru.telvolin.push.mps.domain.interactors.workers.OneTimeLoadMessagesWorker
import ru.telvolin.push.mps.domain.interactors.workers.PeriodicMpsMessagesWorker
import ru.telvolin.push.mps.service.core.MpsCoreService
import ru.telvolin.push.mps.service.core.MpsMessaging
import ru.telvolin.push.player.SdkPlayerActivity
import ru.telvolin.push.presentation.browser.SdkWebActivity
import ru.telvolin.push.presentation.payment.PaymentActivity
import ru.telvolin.push.sdk.PushSdkImpl
import ru.telvolin.push.unc.di.UncSubComponent

/**
 * The push SDK's object graph, built by [PushSdkComponentFactory] and held by the SDK injector.
 */
interface SdkComponent {
    /**
     * There is one overload per class. The instance passes itself in to have its dependencies
     * filled from this graph, because the graph did not construct it.
     */
    fun inject(notificationPublishService: NotificationPublishService)
    fun inject(notificationReceiver: NotificationReceiver)
    fun inject(oneTimeAckMessagesWorker: OneTimeAckMessagesWorker)
    fun inject(oneTimeInitializerWorker: OneTimeInitializerWorker)
    fun inject(oneTimeLoadMessagesWorker: OneTimeLoadMessagesWorker)
    fun inject(periodicMpsMessagesWorker: PeriodicMpsMessagesWorker)
    fun inject(mpsCoreService: MpsCoreService)
    fun inject(mpsMessaging: MpsMessaging)
    fun inject(sdkPlayerActivity: SdkPlayerActivity)
    fun inject(sdkWebActivity: SdkWebActivity)
    fun inject(paymentActivity: PaymentActivity)
    fun inject(pushSdkImpl: PushSdkImpl)
    fun inject(chargingReceiver: ChargingReceiver)
    fun inject(screenOnReceiver: ScreenOnReceiver)
    fun inject(unmeteredNetworkReceiver: UnmeteredNetworkReceiver)

    /**
     * Gives the builder for the notification-centre subcomponent. UncScope marks its scoped
     * objects as one per subcomponent instance.
     */
    fun uncSubComponentBuilder(): UncSubComponent.Builder

    interface SdkComponentBuilder {
        /**
         * Returns a builder, so the call chains straight into build.
         */
        fun setContext(context: Context): SdkComponentBuilder

        /**
         * Creates the component from what the builder was given.
         */
        fun build(): SdkComponent
    }
}
