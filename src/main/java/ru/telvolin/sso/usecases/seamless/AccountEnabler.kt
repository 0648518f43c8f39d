/*
 * Removes an account's msisdn from its client id's entry in the stored disabled-accounts map and
 * saves the whole map back as JSON.
 */
package ru.telvolin.sso.usecases.seamless

import ru.telvolin.sso.account.manager.AccountDataStore
import ru.telvolin.sso.data.SSOAccount

internal class AccountEnabler(private val am: AccountDataStore) : AccountStateAction {
    override fun applyAccountState(account: SSOAccount, clientId: String) {
        am.getDisabledAccounts().toMutableMap().apply {
            val msisdns = get(clientId) ?: mutableSetOf()
            msisdns.remove(account.msisdn)
            // A client whose set becomes empty is dropped from the map. An unknown client gets a
            // fresh empty set, so nothing changes, but the map is still rewritten.
            if (msisdns.size == 0) remove(clientId)
            am.setData("disabled_accounts", gson.toJson(this, DisabledAccountsType().type))
        }
    }
}
