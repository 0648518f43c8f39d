/*
 * Adds an account's msisdn to its client id's entry in the stored disabled-accounts map, then
 * writes the whole map back as JSON under the key it was read from.
 */
package ru.telvolin.sso.usecases.seamless

import ru.telvolin.sso.account.manager.AccountDataStore
import ru.telvolin.sso.data.SSOAccount

internal class AccountDisabler(private val am: AccountDataStore) : AccountStateAction {
    override fun applyAccountState(account: SSOAccount, clientId: String) {
        am.getDisabledAccounts().toMutableMap().apply {
            // The client's set is created on first use; because it is a set, adding an msisdn that
            // is already there leaves it unchanged.
            if (get(clientId) == null) put(clientId, mutableSetOf())
            get(clientId)?.add(account.msisdn)
            am.setData("disabled_accounts", gson.toJson(this, DisabledAccountsType().type))
        }
    }
}
