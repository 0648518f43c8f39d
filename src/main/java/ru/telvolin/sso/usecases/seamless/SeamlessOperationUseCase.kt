/*
 * Holds the shared Gson instance and the reader that both account-state actions use to load the
 * disabled-accounts map, which maps a client id to a set of msisdns.
 */
package ru.telvolin.sso.usecases.seamless

import com.google.gson.Gson
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.account.manager.AccountDataStore
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory

internal val gson = Gson()

internal fun AccountDataStore.getDisabledAccounts(): MutableMap<String, MutableSet<String>> {
    // Returns an empty map when nothing is stored and when the stored JSON fails to parse, after
    // logging the error, so the caller always gets a map it can modify.
    return getData("disabled_accounts")?.let {
        try {
            gson.fromJson<MutableMap<String, MutableSet<String>>>(it, DisabledAccountsType().type)
        } catch (e: Exception) {
            ServiceLocator.logger?.log(SSOLog.Error("Error on parse disabled accounts", SSOLogCategory.SYSTEM, e))
            mutableMapOf<String, MutableSet<String>>()
        }
    } ?: mutableMapOf()
}
