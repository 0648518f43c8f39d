/*
 * Finishes a seamless login once a completable operation ends. On success it stores the local
 * account, publishes a success event, logs, and hands an AuthResult built from the validator
 * result to the listener. On error it logs, publishes an error event and forwards the same
 * exception to the listener.
 */
package ru.telvolin.sso.account

import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.HttpException
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.ValidatorResult
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.metrica.EventLoginAccountSuccess
import ru.telvolin.sso.metrica.EventLoginError
import ru.telvolin.sso.network.AuthFormListener

internal class SeamlessLoginCallback(
    val context: SeamlessLoginRepositoryImpl,
    val localAccount: String,
    val account: SSOAccount,
    val success: ValidatorResult.Success,
    val listener: AuthFormListener,
) : SSOCompletable {

    override fun onComplete() {
        // The local account is stored before the listener hears of the success.
        context.localUserAccountUseCase.setLocalAccount(localAccount)

        val message = "seamless login success: ${account.msisdn}"
        context.eventPublisher.onNewEvent(
            EventLoginAccountSuccess(message, context.ssoSettings.state, SSOLogCategory.SEAMLESS),
        )

        ServiceLocator.logger?.log(SSOLog.Debug(message, SSOLogCategory.SEAMLESS))

        listener.onAuthSuccess(
            AuthResult(
                code = success.code,
                redirectUrl = success.redirectUrl,
                account = account,
            ),
        )
    }

    override fun onError(msg: Exception) {
        // For an exception message "timeout", the text ends with " , timeout"; a null message adds
        // nothing after the msisdn and its trailing space.
        val message = "seamless login error: ${account.msisdn} " + (msg.message?.let { ", $it" } ?: "")

        ServiceLocator.logger?.log(SSOLog.Error(message, SSOLogCategory.SEAMLESS))
        // Referer and headers are filled only when the exception is an HttpException and are null
        // otherwise.
        context.eventPublisher.onNewEvent(
            EventLoginError(
                details = message,
                referer = (msg as? HttpException)?.referer,
                headers = (msg as? HttpException)?.headers,
                state = context.ssoSettings.state,
                category = SSOLogCategory.SEAMLESS,
            ),
        )
        listener.onAuthError(msg)
    }
}
