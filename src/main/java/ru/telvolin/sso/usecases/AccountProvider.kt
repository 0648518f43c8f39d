package ru.telvolin.sso.usecases

import ru.telvolin.sso.data.SSOAccount

/** The saved accounts that SSOAccountConfig allows. */
interface AccountProvider {
    fun getFilteredAccounts(): List<SSOAccount>
}
