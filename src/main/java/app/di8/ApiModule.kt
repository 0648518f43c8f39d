/*
 * Builds the SDK's network API implementations from a supplied Retrofit instance and assembles the
 * AppInfo describing the host app. Every create method asks the same Retrofit for one interface,
 * so all three APIs share its base URL and HTTP client.
 */
package app.di8

import android.content.Context
import android.os.Build
import app.push2.PushSdkClient
import ru.telvolin.push.data.model.AppInfo
import ru.telvolin.push.data.network.api.CallbackApi
import ru.telvolin.push.data.network.api.NotificationSettingsApi
import ru.telvolin.push.data.network.api.TokensBundleApi
import retrofit2.Retrofit
import java.util.UUID

class ApiModule {

    fun createCallbackApi(retrofit: Retrofit): CallbackApi = retrofit.create(CallbackApi::class.java)

    fun createNotificationSettingsApi(retrofit: Retrofit): NotificationSettingsApi = retrofit.create(
        NotificationSettingsApi::class.java
    )

    fun createTokensBundleApi(retrofit: Retrofit): TokensBundleApi = retrofit.create(TokensBundleApi::class.java)

    /**
     * The app id is a name-based UUID of the SDK client's app name bytes, so the same name always
     * yields the same id. The literal "a" is appended to the package version name. Any failure,
     * such as an unknown package, returns the default AppInfo() instead of throwing.
     */
    fun createAppInfo(context: Context, pushSdkClient: PushSdkClient): AppInfo {
        return try {
            val packageManager = context.applicationContext.packageManager
            val packageInfo = packageManager.getPackageInfo(context.applicationContext.packageName, 0)

            val appId = UUID.nameUUIDFromBytes(pushSdkClient.appName.toByteArray()).toString()

            AppInfo(appId, "${packageInfo.versionName}a", "1.0.16a", Build.VERSION.RELEASE)
        } catch (e: Throwable) {
            AppInfo()
        }
    }

    companion object
}
