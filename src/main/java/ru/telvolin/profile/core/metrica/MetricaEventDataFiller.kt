package ru.telvolin.profile.core.metrica

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

/**
 * Передозаполнятель данными событий перед отправкой.
 */
@SuppressLint("HardwareIds")
internal class MetricaEventDataFiller(
    private val context: Context,
    private val userRepository: WidgetUserLoader,
    private val clientIdProvider: SharedPrefsClientIdProvider,
    private val themeProvider: SystemThemeProvider
) : MetricaConfig {

    /**
     * Fixed to the first filled event's timestamp for this instance's lifetime and never reset.
     */
    private var sessionId: Long? = null

    fun fillEventData(event: AnalyticsEvent): AnalyticsEvent {
        // Инициализация сессии как timestamp первого события
        if (sessionId == null) {
            sessionId = event.timestamp
        }

        // The passed event is mutated in place and returned, not copied.
        val finalEvent = event

        // hitId below joins this with the event timestamp, e.g. "42" and 1000 give "42_1000".
        finalEvent.clientId = clientIdProvider.getOrCreateClientId()

        // userId (id пользователя из авторизованной сессии)
        finalEvent.userId = userRepository.getWidgetUser()?.guid

        // deviceId (уникальный идентификатор устройства)
        finalEvent.deviceId = try {
            // Any failure reading ANDROID_ID leaves deviceId null, so the event is still sent
            // without it.
            Settings.Secure.getString(
                context.contentResolver,
                Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
            null
        }

        // sessionId (идентификатор сессии - timestamp первого события)
        finalEvent.sessionId = sessionId

        // hitId (уникальный id хита)
        finalEvent.hitId = "${finalEvent.clientId}_${finalEvent.timestamp}"

        // accountType (тип аккаунта клиента)
        finalEvent.accountType = userRepository.getWidgetUser()?.type

        // appTheme (тема отображения интерфейса)
        finalEvent.appTheme = themeProvider.getThemeMode()

        return finalEvent
    }
}
