package ru.telvolin.sso.usecases.seamless

import ru.telvolin.sso.account.manager.AccountDataStore
import ru.telvolin.sso.data.SSOAccount

/** Reads whether seamless login was turned off for an account. */
class SeamlessUseCase internal constructor(internal val accountState: AccountDataStore) {
    fun isAutoLoginDisabled(account: SSOAccount, clientId: String): Boolean =
        accountState.getDisabledAccounts()[clientId]?.contains(account.msisdn) == true
}
