/*
 * Opens a screen built from the Google Pay web layout. On creation it dismisses the notification
 * whose id arrives in the launching intent.
 */
package ru.telvolin.components.payments

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.annotation.Keep as Keep2
import ru.dortavo.mtsliveapp.R

@Keep2
internal class GooglePayActivity : AppCompatActivity() {

    companion object {
        private val className = GooglePayActivity::class.java.canonicalName!!
    }

    private fun closeNotification() {
        // If extras exist but lack the key, id 202020 is cancelled. If there are no extras at all,
        // id is null and nothing is cancelled.
        val id = intent.extras?.getInt("PAY_NOTIFICATION_ID_KEY", 202020)
        if (id != null) {
            NotificationManagerCompat.from(this).cancel(id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_pay_webview)
        closeNotification()
    }
}
