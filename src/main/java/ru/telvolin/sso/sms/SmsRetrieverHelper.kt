/*
 * Runs the one-time SMS user-consent flow and turns an approved message into a script call that
 * carries its OTP. startSmsConsent starts the retriever task and, once it succeeds, registers a
 * broadcast receiver. That receiver hands the consent intent, on the main thread, to a launcher
 * made by registerForActivity or registerForFragment. The launcher's result reaches
 * handleActivityResult, which extracts the code, calls the callback's scriptCallback and releases
 * the receiver. The object keeps one shared receiver and one callback for the process, so it
 * tracks one consent flow at a time.
 */
package ru.telvolin.sso.sms

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.tasks.Task
import ru.telvolin.sso.utils.MiscUtils.runOnMainThread
import kotlin.text.Regex

/**
 * Реализация [SmsListenerManagerImpl].
 *
 * Использует [SmsRetriever] и [SmsConsentReceiver] для автоматического извлечения OTP-кода.
 */
internal object SmsRetrieverHelper : SmsListenerManagerImpl {

    /**
     * The whole message must match: four digits, " - ", then at least one character. "1234 - Ваш
     * пароль" matches, while "12345 - x" and "1234 -" do not.
     */
    private val otpRegex: Regex = Regex("\\d{4} - .+") // 1234 - Ваш пароль

    /**
     * Обратный вызов, который принимает полученный код в методе setOtpCode
     */
    var callback: SmsCodeListener? = null

    /**
     * SMS-receiver
     */
    private var smsReceiver: SmsConsentReceiver? = null

    /**
     * Must be called while the activity can still register for results, that is, before it reaches
     * STARTED.
     */
    override fun registerForActivity(activity: ComponentActivity): SmsConsentListener {
        val smsConsentLauncher = activity.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onActivityResult(activity, it)
        }
        return SmsConsentListener(smsConsentLauncher)
    }

    override fun registerForFragment(f: Fragment): SmsConsentListener {
        val smsConsentLauncher = f.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onFragmentActivityResult(f, it)
        }
        return SmsConsentListener(smsConsentLauncher)
    }

    /**
     * releaseSmsReceiver tolerates a receiver that was never registered.
     */
    override fun unregisterSmsReceiver(activity: Activity) {
        runOnMainThread {
            releaseSmsReceiver(activity)
        }
        smsReceiver = null
    }

    override fun unregisterSmsReceiverFromFragment(f: Fragment) {
        runOnMainThread {
            unregisterFragmentSmsReceiver(f)
        }
        smsReceiver = null
    }

    /**
     * Обработка результата регистрации
     */
    private fun onFragmentActivityResult(fragment: Fragment, result: ActivityResult) {
        handleActivityResult(fragment.requireActivity(), result.resultCode, result.data)
    }

    private fun onActivityResult(activity: Activity, result: ActivityResult) {
        handleActivityResult(activity, result.resultCode, result.data)
    }

    fun handleActivityResult(
        activity: Activity,
        resultCode: Int,
        data: Intent?,
    ) {
        // A cancelled consent or missing data leaves the receiver registered and the callback set.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // A result without message text returns early and does not release the receiver.
            val message = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE) ?: return
            if (otpRegex.matches(message)) {
                callback?.apply {
                    // The regex guarantees four leading digits, so "1234 - Ваш пароль" yields
                    // setOtpCode("1234").
                    val otp = message.substring(0, 4)
                    scriptCallback?.invoke("setOtpCode(\"$otp\")")
                }

                // The callback is cleared only after a matching message. A non-matching message
                // keeps it but still releases the receiver below.
                callback = null
            }
            runOnMainThread {
                releaseSmsReceiver(activity)
            }
            smsReceiver = null
        }
    }

    /**
     * Запуск диалога согласия на чтение SMS.
     * [onSms] получает интент согласия, пришедший в [SmsConsentReceiver]
     */
    fun startSmsConsent(activity: Activity, onSms: (Intent) -> Unit) {
        // Releases any receiver left from an earlier call, so repeated starts do not leave a stale
        // registration.
        runOnMainThread {
            releaseSmsReceiver(activity)
        }
        val receiver = SmsConsentReceiver { invokeCallback(onSms, it) }
        smsReceiver = receiver
        val smsTask: Task<Void> = createSmsConsentTask(activity)
        // The receiver is registered only after the consent task succeeds. If the task fails,
        // smsReceiver still refers to an unregistered receiver, which the release methods
        // tolerate.
        smsTask.addOnSuccessListener {
            registerSmsReceiver(activity, receiver)
        }
    }

    private fun unregisterFragmentSmsReceiver(fragment: Fragment) {
        smsReceiver?.let {
            try {
                fragment.requireActivity().unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                // The receiver was never registered, so there is nothing to release.
            }
        }
    }

    private fun releaseSmsReceiver(activity: Activity) {
        smsReceiver?.let {
            try {
                activity.unregisterReceiver(it)
            } catch (e: IllegalArgumentException) {
                // The receiver was never registered, so there is nothing to release.
            }
        }
    }

    private fun registerSmsReceiver(activity: Activity, receiver: SmsConsentReceiver) {
        // Only senders holding SmsRetriever.SEND_PERMISSION can deliver to it. It is exported
        // because the broadcast comes from outside the app.
        ContextCompat.registerReceiver(
            activity,
            receiver,
            IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED,
        )
    }

    private fun invokeCallback(callback: (Intent) -> Unit, it: Intent) {
        // Runs on the main thread because the caller launches the consent activity from this
        // callback.
        runOnMainThread {
            callback(it)
        }
    }

    private fun createSmsConsentTask(
        activity: Activity,
    ): Task<Void> {
        // The fixed string is passed as the sender filter of startSmsUserConsent, so consent is
        // offered only for messages from that sender.
        return SmsRetriever.getClient(activity).startSmsUserConsent("MTC_ID")
    }
}
