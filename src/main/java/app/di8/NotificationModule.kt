/*
 * Supplies the notification pieces: the system notification manager wrapper and a settings
 * repository combining it with tokens, the settings API, a one-shot worker, AppInfo and stored
 * preferences.
 */
package app.di8

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.notification.NotificationSettingsRepositoryImpl
import ru.telvolin.push.data.model.AppInfo
import ru.telvolin.push.data.network.api.NotificationSettingsApi
import ru.telvolin.push.repository.settings.NotificationSettingsRepository
import ru.telvolin.push.utils.OneShotWorker
import ru.telvolin.push.utils.PreferencesHelper
import token.repository.TokensRepository

internal class NotificationModule {

    fun provideNotificationManager(context: Context): NotificationManagerCompat =
        NotificationManagerCompat.from(context)

    /**
     * All arguments are passed straight through in the order NotificationSettingsRepositoryImpl
     * expects.
     */
    fun provideNotificationSettingsRepository(
        notificationManager: NotificationManagerCompat,
        tokensRepository: TokensRepository,
        api: NotificationSettingsApi,
        worker: OneShotWorker,
        appInfo: AppInfo,
        preferencesHelper: PreferencesHelper
    ): NotificationSettingsRepository = NotificationSettingsRepositoryImpl(
        notificationManager, tokensRepository, api, worker, appInfo, preferencesHelper
    )
}
