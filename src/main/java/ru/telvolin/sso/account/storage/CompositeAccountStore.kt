/*
 * Splits accounts across three single-key stores by type and presents them as one list. The
 * fixed-type check comes first, so an account flagged as both fixed and email goes to the fixed
 * store.
 */
package ru.telvolin.sso.account.storage

import ru.telvolin.sso.data.SSOAccount

internal class CompositeAccountStore(
    private val accountStore: SingleKeyAccountStore,
    private val fixedAccountsStore: SingleKeyAccountStore,
    private val emailAccountsStore: SingleKeyAccountStore
) : AccountStorageSource {
    override fun getAccounts(): List<SSOAccount> {
        // The result lists plain accounts first, then fixed, then email.
        return accountStore.getAccounts() + fixedAccountsStore.getAccounts() + emailAccountsStore.getAccounts()
    }

    override fun add(account: SSOAccount) {
        when {
            account.isFixedType -> fixedAccountsStore.add(account)
            account.isEmailType -> emailAccountsStore.add(account)
            else -> accountStore.add(account)
        }
    }

    override fun remove(account: SSOAccount) {
        when {
            account.isFixedType -> fixedAccountsStore.remove(account)
            account.isEmailType -> emailAccountsStore.remove(account)
            else -> accountStore.remove(account)
        }
    }

    override fun removeByMsisdn(msisdn: String) {
        // Removal by msisdn has no account type to route on, so it runs on all three stores.
        fixedAccountsStore.removeByMsisdn(msisdn)
        accountStore.removeByMsisdn(msisdn)
        emailAccountsStore.removeByMsisdn(msisdn)
    }
}
