/*
 * Gathers the app's notification state, channels and push token into one settings object and
 * uploads it from a background worker. upload() enqueues a block that builds the settings, reads
 * the cached copy, sends only when needed and writes the result back with its success flag. A
 * network call is skipped when the fresh settings equal a cached copy already marked uploaded. The
 * cache sits in preferences under a single key, and both reads and writes fall back to JSON
 * storage.
 */
package app.notification

import androidx.core.app.NotificationManagerCompat
import notifications.NotificationChannelSettings
import notifications.NotificationSettingsCache
import push.helpers.UnsupportedTypeException
import push.helpers.getPreferenceValue
import push.helpers.hasEnabledNotifications
import push.helpers.putPreferenceValue
import ru.telvolin.push.data.model.AppInfo
import ru.telvolin.push.data.network.api.NotificationSettingsApi
import ru.telvolin.push.data.network.settings.NotificationSettings
import ru.telvolin.push.repository.settings.NotificationSettingsRepository
import ru.telvolin.push.sdk.PushSdk
import ru.telvolin.push.utils.Logging
import ru.telvolin.push.utils.OneShotWorker
import ru.telvolin.push.utils.PreferencesHelper
import token.repository.TokensRepository

public class NotificationSettingsRepositoryImpl(
    private val notificationManager: NotificationManagerCompat,
    private val tokensRepository: TokensRepository,
    private val api: NotificationSettingsApi,
    private val worker: OneShotWorker,
    private val appInfo: AppInfo,
    private val preferencesHelper: PreferencesHelper,
) : NotificationSettingsRepository {

    /**
     * Evaluated again on each read through a helper extension on the manager.
     */
    public override val areSdkNotificationsEnabled: Boolean
        get() = notificationManager.hasEnabledNotifications()

    public override fun upload() {
        // All work runs inside the worker block, so the caller returns at once and sees no result.
        worker.enqueue {
            // With no stored token, or no FCM part in it, nothing is sent, cached or logged.
            val settings = buildSettings() ?: return@enqueue
            val cache = readCache()
            // Short-circuit: unchanged settings whose cache entry is marked uploaded count as sent
            // with no request; otherwise the request's outcome decides. An entry saved after a
            // failure holds false, so the next run retries even if nothing changed.
            var sent = (settings == cache?.settings && cache.isUploaded) || upload(settings)
            // Written on every run, so a failed send of new settings replaces an uploaded entry
            // and forces a resend next time.
            writeCache(NotificationSettingsCache(settings, sent))
            if (sent) {
                PushSdk.log("Notification settings sent successfully")
            } else {
                PushSdk.err("Send Notification settings failed")
            }
        }
    }

    private fun buildSettings(): NotificationSettings? {
        val token = tokensRepository.get() ?: return null
        val pushToken = token.fcmToken ?: return null
        val channels = collectChannels()
        return NotificationSettings(
            app = token.clientAppName,
            appVersion = appInfo.appVersion,
            sdkVersion = appInfo.sdkVersion,
            osVersion = appInfo.osVersion,
            firebaseToken = pushToken.data,
            isEnabled = notificationManager.areNotificationsEnabled(),
            channels = channels,
        )
    }

    /**
     * Each channel the manager reports is mapped, keeping the manager's order.
     */
    private fun collectChannels(): List<NotificationChannelSettings> =
        notificationManager.notificationChannels.map {
            NotificationChannelMapper.toChannelModel(it).also { model ->
                model.validateChannel()
            }
        }

    // Falls back to JSON storage when the value type is not supported by the preferences
    private fun readCache(): NotificationSettingsCache? = try {
        preferencesHelper.preferences
            .getPreferenceValue(KEY_NOTIFICATION_SETTINGS, NotificationSettingsCache::class)
    } catch (e: UnsupportedTypeException) {
        preferencesHelper.getFromJson(KEY_NOTIFICATION_SETTINGS, NotificationSettingsCache::class)
    }

    /**
     * Returns false for any non-2xx response; an exception thrown by send is not caught here, so
     * neither the cache write nor the log lines in the worker block run.
     */
    private suspend fun upload(settings: NotificationSettings): Boolean {
        val response = api.send(settings)
        // On success the message reads "Uploading push settings was completed successfully".
        val message = if (response.isSuccessful) {
            String.format(MESSAGE_TEMPLATE, MESSAGE_PUSH_SETTINGS)
        } else {
            // For example, a 500 with an empty body gives "Uploading push settings was finished with
            // error: code 500, report: ''".
            String.format(
                MESSAGE_ERROR_TEMPLATE,
                MESSAGE_PUSH_SETTINGS,
                response.code(),
                response.errorBody()?.string(),
            )
        }
        // The same message goes to both the SDK log and debug logging.
        PushSdk.log(message)
        Logging.d(message)
        return response.isSuccessful
    }

    // Falls back to JSON storage when the value type is not supported by the preferences
    private fun writeCache(value: NotificationSettingsCache) {
        try {
            preferencesHelper.preferences.putPreferenceValue(KEY_NOTIFICATION_SETTINGS, value)
        } catch (e: UnsupportedTypeException) {
            preferencesHelper.put(KEY_NOTIFICATION_SETTINGS, value, NotificationSettingsCache::class)
        }
    }

    private fun NotificationChannelSettings.validateChannel() {
    }

    /**
     * The error template expects a string, an integer code and a string; a missing error body is
     * formatted as "null".
     */
    private companion object {
        const val KEY_NOTIFICATION_SETTINGS = "key_notification_settings"
        const val MESSAGE_TEMPLATE = "%s was completed successfully"
        const val MESSAGE_ERROR_TEMPLATE = "%s was finished with error: code %d, report: '%s'"
        const val MESSAGE_PUSH_SETTINGS = "Uploading push settings"
    }
}
