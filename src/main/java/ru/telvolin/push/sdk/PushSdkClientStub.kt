/*
 * Implements PushSdkClient with fixed fallback values: a constant app name, the default icon, no
 * handlers, no logger and no video intent. Every token request calls onError synchronously, so
 * callers only ever take their error path.
 */
package ru.telvolin.push.sdk

import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import app.push2.PushSdkClient
import res.Constants

@Keep
class PushSdkClientStub(override val context: Context) : PushSdkClient {
    override val appName: String
        get() = STUB_APP_NAME

    override val handlers: List<PushUrlHandler>?
        get() = null

    override val iconId: Int
        get() = Constants.DEFAULT_ICON_ID

    override val iconColor: Int
        get() = 0

    /**
     * With a null logger, PushSdk.log and err skip client logging and write only through Logging.
     */
    override val logger: PushSdkLogger?
        get() = null

    override fun provideAccessToken(onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        // The callback runs before this method returns, so callers must not rely on it arriving
        // later.
        onError("Stub SDK client has no access token.")
    }

    override fun provideIdToken(onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        onError("Stub SDK client has no idToken.")
    }

    override fun refreshFcmToken(onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        onError("Stub SDK client can't update firebase token.")
    }

    private fun provideRoamingStatus(onSuccess: (Boolean) -> Unit, onError: (String) -> Unit) {
        onError("Stub SDK client does not know the roaming status.")
    }

    override fun provideVideoPlayerIntent(): Intent? {
        return null
    }

    companion object {
        private const val STUB_APP_NAME = "pushsdk_client_stub"
    }
}
