package ru.telvolin.push.unc

import android.content.Context
import app.push2.PushSdkClient
import pushutil.isRoaming
import ru.telvolin.push.sdk.PushSdkAccessTokenProvider
import ru.telvolin.push.sdk.PushSdkIdTokenProvider

/**
 * What the notification centre needs from the app: its context, the user's tokens and roaming.
 */
interface UncClient : PushSdkAccessTokenProvider, PushSdkIdTokenProvider {
    val context: Context

    val appName: String

    fun provideRoamingStatus(onSuccess: (Boolean) -> Unit, onError: (String) -> Unit)
}

/**
 * The app's push SDK client as the notification centre's client; roaming comes from the device.
 */
class UncClientImpl(private val pushSdkClient: PushSdkClient) :
    UncClient,
    PushSdkAccessTokenProvider by pushSdkClient,
    PushSdkIdTokenProvider by pushSdkClient {

    override val context: Context
        get() = pushSdkClient.context

    override val appName: String
        get() = pushSdkClient.appName

    override fun provideRoamingStatus(onSuccess: (Boolean) -> Unit, onError: (String) -> Unit) {
        onSuccess(context.isRoaming())
    }
}
