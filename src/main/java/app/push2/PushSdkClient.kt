/*
 * A contract a host app implements to give the push SDK its context, app name, icon id and color,
 * optional URL handlers, logger and video player intent. It also provides tokens through the two
 * inherited provider interfaces. refreshFcmToken reports its outcome through String callbacks
 * instead of a return value.
 */
package app.push2

import android.content.Context
import android.content.Intent
import ru.telvolin.push.sdk.PushSdkAccessTokenProvider
import ru.telvolin.push.sdk.PushSdkIdTokenProvider
import ru.telvolin.push.sdk.PushSdkLogger
import ru.telvolin.push.sdk.PushUrlHandler

interface PushSdkClient : PushSdkAccessTokenProvider, PushSdkIdTokenProvider {
    val context: Context

    val appName: String

    /** Provide URL handlers. */
    val handlers: List<PushUrlHandler>?

    /** Provide [PushSdkLogger] for logging. */
    val logger: PushSdkLogger?

    val iconId: Int?

    val iconColor: Int?

    fun provideVideoPlayerIntent(): Intent?

    fun refreshFcmToken(
        onSuccess: (String) -> Unit,
        onError: (String) -> (Unit),
    )
}
