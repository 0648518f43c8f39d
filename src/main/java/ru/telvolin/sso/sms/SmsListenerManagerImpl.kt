package ru.telvolin.sso.sms

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

/** Registers the SMS user-consent flow for an activity or a fragment. */
internal interface SmsListenerManagerImpl {
    fun registerForActivity(activity: ComponentActivity): SmsConsentListener
    fun registerForFragment(f: Fragment): SmsConsentListener
    fun unregisterSmsReceiver(activity: Activity)
    fun unregisterSmsReceiverFromFragment(f: Fragment)
}
