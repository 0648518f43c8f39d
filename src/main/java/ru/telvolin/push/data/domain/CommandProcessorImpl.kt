/*
 * Carries out commands by dispatching each Command subclass to a private overload. RefreshToken
 * suspends until pushSdkClient calls either FcmTokenCallback or RefreshFailureCallback, and it
 * uploads tokens for the app name only when the resumed value is true. GetInfo uploads
 * notification settings, and Unknown is only logged.
 */
package ru.telvolin.push.data.domain

import androidx.annotation.Keep
import app.push2.PushSdkClient
import app.util2.CommandProcessor
import app.util2.TokensInteractor
import ru.telvolin.push.data.model.Command
import ru.telvolin.push.repository.settings.NotificationSettingsRepository
import ru.telvolin.push.utils.Logging
import kotlin.coroutines.suspendCoroutine

@Keep
class CommandProcessorImpl(
    internal val pushSdkClient: PushSdkClient,
    internal val tokensInteractor: TokensInteractor,
    private val notificationSettingsRepository: NotificationSettingsRepository,
) : CommandProcessor {

    override suspend fun process(command: Command) {
        when (command) {
            is Command.RefreshToken -> process(command)
            is Command.GetInfo -> process(command)
            is Command.Unknown -> process(command)
        }
    }

    private suspend fun process(command: Command.RefreshToken) {
        Logging.d("$LOG_PREFIX $command command")
        val responseOk = suspendCoroutine<Boolean> {
            pushSdkClient.refreshFcmToken(FcmTokenCallback(it, this), RefreshFailureCallback(command, it))
        }
        // False comes either from RefreshFailureCallback or from updateFcmTokenLocal returning
        // false; either way no upload happens.
        if (!responseOk) return
        tokensInteractor.uploadTokens(pushSdkClient.appName)
    }

    private fun process(command: Command.GetInfo) {
        Logging.d("$LOG_PREFIX $command command")
        notificationSettingsRepository.upload()
    }

    private fun process(command: Command.Unknown) {
        Logging.d("$LOG_PREFIX ${command::class.simpleName} command")
    }

    companion object {
        private const val LOG_PREFIX = "Command processor has got"
    }
}
