/*
 * Wraps an activity-result launcher so that launch starts the SMS consent flow and hands the
 * resulting consent intent to that launcher.
 */
package ru.telvolin.sso.sms

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Обертка над лаунчером согласия для SMS-ридера
 */
internal class SmsConsentListener(
    private val result: ActivityResultLauncher<Intent>,
) : IncomingSmsListener {

    override fun launch(activity: Activity) {
        SmsRetrieverHelper.startSmsConsent(activity) {
            result.launch(it)
        }
    }
}
