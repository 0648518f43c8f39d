package ru.telvolin.push.presentation.payment

import push.test.isAndroid12OrLater
import app.di8.SdkInjector
import kotlinx.coroutines.flow.FlowCollector

/**
 * На каждое событие внедряет зависимости в Activity и отправляет callback об открытии.
*/
class OpenedCallback(private val activity: (PaymentActivity)) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        SdkInjector.injectPaymentActivity(activity)
        // Injection must come first because presenter is lateinit. Injection happens on every API
        // level, but the opened callback is sent only on Android 12 and later.
        if (isAndroid12OrLater) {
            activity.presenter.sendCallbackOpened(activity.intent)
        }
    }
}
