/*
 * Registers one PushSdk built from an AppConfig app name and a PushSdkClient implementation. The
 * implementation holds the Koin scope and reads context, auth service and value source from it
 * only when the SDK calls in. SDK log output goes to Logcat under the tag "UMS".
 */
package app.di4

import ru.dortavo.mtsliveapp.R
import auth.AuthService
import settings.AppConfig
import util.blocking.ValueSource
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import org.koin.dsl.module
import app.push2.PushSdkClient
import android.content.Context
import android.content.Intent
import android.util.Log
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.sdk.PushSdkLogger
import ru.telvolin.push.sdk.PushUrlHandler

val pushModule = module {
    // A single binding gives one PushSdk per Koin container. Passing this hands the resolving
    // scope to the config for later lookups.
    single {
        val appConfig: AppConfig = get()

        PushSdk.create(
            PushSdkConfig(appName = appConfig.appName, scope = this)
        )
    }
}

private class PushSdkConfig(
    override val appName: String,
    private val scope: Scope
) : PushSdkClient {

    private class LogcatPushSdkLogger : PushSdkLogger {

        override fun error(description: String) {
            Log.e("UMS", description)
        }

        override fun message(description: String) {
            Log.d("UMS", description)
        }
    }

    /**
     * Read from the scope on each access rather than stored.
     */
    override val context: Context
        get() = scope.androidContext()

    override val handlers: List<PushUrlHandler> = emptyList()

    /**
     * This holds a color resource id, not a resolved ARGB value.
     */
    override val iconColor: Int = R.color.push_sdk_blue
    override val iconId: Int
        get() = R.drawable.ic_notification_mts
    override val logger: PushSdkLogger = LogcatPushSdkLogger()

    override fun provideAccessToken(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // A null token calls onError with "Missing JWT" instead of onSuccess.
        scope.get<AuthService>()
            .getAccessToken()
            ?.let(onSuccess)
            ?: onError("Missing JWT")
    }

    override fun provideIdToken(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
        // getValue yields a Result. On failure the error message is passed on, falling back to the
        // exception's toString when the message is null.
        scope.get<ValueSource>().getValue()
            .onSuccess(onSuccess)
            .onFailure { onError(it.message ?: it.toString()) }
    }

    override fun provideVideoPlayerIntent(): Intent? = null

    override fun refreshFcmToken(
        onSuccess: (String) -> Unit,
        onError: (String) -> Unit
    ) {
    }
}
