/*
 * Runs as an androidx.startup initializer that waits for SsoInitializer, then does its work in a
 * coroutine on the main scope. It first registers a push SDK analytics listener that logs each
 * event and reports it, wrapped in PushEventWrapper, through the profile reporter. It then asks
 * Firebase for the current messaging token and passes it to the push SDK, or logs and records the
 * error if the request fails.
 */
package ru.dortavo.mtsliveapp.lib.initializers

import analytics.DebugLogger
import analytics.ProfileReporter
import android.content.Context
import android.util.Log
import androidx.startup.Initializer
import com.google.firebase.messaging.FirebaseMessaging
import app.events2.PushEventWrapper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.telvolin.push.metrica.PushSdkEvent
import ru.telvolin.push.metrica.PushSdkEventListener
import ru.telvolin.push.sdk.PushSdk
import ru.dortavo.mtsliveapp.features.profile.SsoInitializer

class UmsInitializer : Initializer<Unit>, KoinComponent {
    private val pushSdk: PushSdk by inject()
    private val firebaseMessaging: FirebaseMessaging by inject()
    private val errorSink: DebugLogger by inject()
    private val eventSink: ProfileReporter by inject()

    /**
     * Listing SsoInitializer makes androidx.startup run it before create here.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> = listOf(SsoInitializer::class.java)

    override fun create(context: Context) {
        // MainScope dispatches on the main thread, so create returns before the listener is set
        // and the token is requested.
        MainScope().launch {
            pushSdk.apply {
                setAnalyticsEventListener(object : PushSdkEventListener {
                    override fun onPushSdkEvent(event: PushSdkEvent) {
                        Log.d("UMS", event.toString())
                        eventSink.reportEvent(PushEventWrapper(event))
                    }
                })
            }

            firebaseMessaging
                .token
                .addOnSuccessListener { token ->
                    Log.d("FRB", "Firebase token: $token")
                    // This is the same hand-off the messaging service makes in onNewToken.
                    pushSdk.onNewFirebaseToken(token)
                }
                .addOnFailureListener { throwable ->
                    Log.e("FRB", "Firebase token failed", throwable)
                    errorSink.logError(throwable)
                }
        }
    }
}
