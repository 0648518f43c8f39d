/*
 * Reacts only to SmsRetriever's SMS-retrieved broadcast. When its status is SUCCESS and a consent
 * intent is attached, it passes that intent to onConsentIntent. Other statuses, other actions and
 * a missing intent are ignored without any callback.
 */
package ru.telvolin.sso.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * SMS broadcast receiver
 */
internal class SmsConsentReceiver(private val onConsentIntent: (Intent) -> Unit) : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null || intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) {
            return
        }

        val extras = intent.extras
        val status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status
        if (status.statusCode == CommonStatusCodes.SUCCESS) {
            // The consent intent is the prompt that asks the user to share the message; a null
            // intent skips the callback.
            val smsIntent = extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
            smsIntent?.let {
                onConsentIntent(smsIntent)
            }
        }
    }
}
