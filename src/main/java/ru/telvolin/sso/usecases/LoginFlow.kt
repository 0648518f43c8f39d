package ru.telvolin.sso.usecases

import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.metrica.SSOEventPublisher
import ru.telvolin.sso.network.AuthFormListener

/**
 * Saves the web form's account and reports the login. The listener and source name may both be
 * null.
 */
internal class LoginFlow(
	val repository: IdentityTokenRepository,
	val localUserAccountUseCase: LocalAccountStore,
	val authFormListener: AuthFormListener?,
	val eventPublisher: SSOEventPublisher,
	val sourceName: String?
) : LoginUseCase {
	override fun addAccount(code: String, redirectUrl: String, account: SSOAccount) {
		repository.addAccount(account, LoginCompletionCallback(this, account, code, redirectUrl))
	}
}
