/*
 * Shows the payment screen. On creation it inflates the layout, starts collecting injection events
 * and cancels the notification that opened it. Each event reaches OpenedCallback, which calls
 * SdkInjector.injectPaymentActivity and then, on Android 12 or later, reads presenter.
 */
package ru.telvolin.push.presentation.payment

import androidx.annotation.Keep
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import app.di8.SdkInjector
import kotlinx.coroutines.launch
import ru.dortavo.mtsliveapp.R.layout as LayoutRes
import ru.telvolin.push.presentation.ui.Contract
import ru.telvolin.push.presentation.ui.SdkBaseActivity

@Keep
class PaymentActivity : SdkBaseActivity() {

    /**
     * OpenedCallback reads this after calling SdkInjector.injectPaymentActivity, so it must be
     * assigned by then; an earlier read throws UninitializedPropertyAccessException.
     */
    internal lateinit var presenter: (Contract.Presenter)

    /**
     * Метод для инжекта зависимостей Activity.
    */

    override fun injectDependencies() {
        // Collection runs in lifecycleScope, so it stops when the activity is destroyed, and every
        // emission repeats the injection.
        lifecycleScope.launch {
            SdkInjector.injectEvents.collect(OpenedCallback(this@PaymentActivity))
        }
    }

    override fun onCreate(savedInstanceState: (Bundle)?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_payment)
        injectDependencies()
        closeNotification()
    }

    private fun closeNotification() {
        // Nothing is cancelled when the intent has no extras. When extras exist but lack the key,
        // id 202020 is cancelled.
        intent.extras?.let { extras ->
            val notificationId = extras.getInt(PAY_NOTIFICATION_ID_KEY, PAY_NOTIFICATION_ID_VALUE)
            NotificationManagerCompat.from(this).cancel(notificationId)
        }
    }

    companion object {

        const val PAY_NOTIFICATION_ID_KEY = "PAY_NOTIFICATION_ID_KEY"

        const val PAY_NOTIFICATION_ID_VALUE = 202020

        private val className = PaymentActivity::class.java.canonicalName!!

        fun getClassName(): String {
            return className
        }
    }
}
