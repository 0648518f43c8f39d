/*
 * Reports whether any filtered account has the same msisdn as the account built from the given
 * token.
 */
package ru.telvolin.sso.usecases

import ru.telvolin.sso.data.SSOAccount

class AccountExistenceChecker(private val accountUseCase: AccountProvider) : AccountValidator {
	override fun exists(token: String): Boolean {
		val msisdn = SSOAccount(token).msisdn
		return !accountUseCase.getFilteredAccounts().none { it.msisdn == msisdn }
	}
}
