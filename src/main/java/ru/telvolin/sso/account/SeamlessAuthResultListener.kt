/*
 * Receives the outcome of a seamless login on behalf of SeamlessLoginRepositoryImpl. On success
 * the returned token is wrapped as an account and added through the repository.
 * SeamlessLoginCallback then carries the token, the result and the listener onward. On error the
 * listener logs the failure, publishes a login error event and forwards the exception to the
 * caller's listener.
 */
package ru.telvolin.sso.account

import ru.telvolin.sso.data.HttpException
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.ValidatorResult
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.metrica.EventLoginError
import ru.telvolin.sso.network.AuthFormCallback
import ru.telvolin.sso.network.AuthFormListener

internal class SeamlessAuthResultListener(
    val seamlessLoginRepository: SeamlessLoginRepositoryImpl,
    val listener: AuthFormListener
) : AuthFormCallback {

    override fun onSuccess(result: ValidatorResult.Success) {
        val token = result.token
        val account = SSOAccount(token)

        // The same token serves as both the new account and the local account handed to the
        // callback.
        seamlessLoginRepository.repository.addAccount(
            account,
            SeamlessLoginCallback(
                context = seamlessLoginRepository,
                localAccount = token,
                account = account,
                success = result,
                listener = listener
            )
        )
    }

    override fun onAuthError(e: Exception) {
        ServiceLocator.logger?.log(
            SSOLog.Error("seamless login error", SSOLogCategory.SEAMLESS, e)
        )

        seamlessLoginRepository.eventPublisher.onNewEvent(
            EventLoginError(
                "seamless login error: ${e.message}",
                if( e is HttpException ) e.referer else null,
                if( e is HttpException ) e.headers else null,
                seamlessLoginRepository.ssoSettings.state,
                SSOLogCategory.SEAMLESS
            )
        )

        listener.onAuthError( e )
    }

}
