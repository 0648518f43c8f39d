/*
 * Reports the outcome of saving an account through the login flow's repository. On success it
 * publishes a success event, logs, sets the account as the local one and passes the code, redirect
 * url and account to the form listener. On error it publishes and logs the failure and forwards
 * the exception.
 */
package ru.telvolin.sso.usecases

import ru.telvolin.sso.account.SSOCompletable
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.metrica.EventLoginError
import ru.telvolin.sso.metrica.EventLoginNewSuccess

internal class LoginCompletionCallback(
	private val loginFlow: LoginFlow,
	private val account: SSOAccount,
	private val code: String,
	private val redirectUrl: String
) : SSOCompletable {

	override fun onComplete() {
		loginFlow.eventPublisher.onNewEvent(EventLoginNewSuccess())
		ServiceLocator.logger?.log(
			SSOLog.Debug(
				message = "login success ${account.msisdn}",
				category = SSOLogCategory.ACCOUNT_MANAGER
			)
		)
		// This runs before the listener is told, so the local account is already set when
		// onAuthSuccess runs.
		loginFlow.localUserAccountUseCase.setLocalAccount(account.token)
		loginFlow.authFormListener?.onAuthSuccess(
			AuthResult(
				code,
				redirectUrl,
				account
			)
		)
	}

	override fun onError(msg: Exception) {
		loginFlow.eventPublisher.onNewEvent(EventLoginError(
			details = "login error: $msg",
			state = loginFlow.sourceName,
			category = SSOLogCategory.ACCOUNT_MANAGER
		))
		ServiceLocator.logger?.log(
			SSOLog.Error(
				message = "login error",
				category = SSOLogCategory.ACCOUNT_MANAGER,
				e = msg
			)
		)
		loginFlow.authFormListener?.onAuthError(msg)
	}
}
