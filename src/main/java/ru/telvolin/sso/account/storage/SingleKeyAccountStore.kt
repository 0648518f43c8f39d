/*
 * Keeps accounts as a JSON array of token strings under one key in an AccountDataStore and
 * rebuilds SSOAccount objects from those tokens on read. Each change reads the whole array, edits
 * it in memory and writes it back; msisdn comparisons use JwtUtils.getMsisdn on each token.
 */
package ru.telvolin.sso.account.storage

import com.google.gson.Gson
import ru.telvolin.sso.account.manager.AccountDataStore
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.utils.JwtUtils

internal class SingleKeyAccountStore(
    private val accountDataStore: AccountDataStore,
    private val storageKey: String
) : AccountStorageSource {

    companion object {
        private val gson = Gson()

        private fun isOtherAccount(account: SSOAccount, it: SSOAccount): Boolean {
            return it.token != account.token
        }

        private fun isDifferentTokenHash(msisdn: String, it: SSOAccount): Boolean {
            return JwtUtils.getMsisdn(it.token) != msisdn
        }
    }

    override fun add(account: SSOAccount) {
        val accountHash = JwtUtils.getMsisdn(account.token)
        // Missing or blank stored data counts as an empty array.
        val tokens = accountDataStore.getData(storageKey)
            ?.takeIf(String::isNotBlank)
            ?.let { gson.fromJson(it, Array<String>::class.java)!! } ?: emptyArray()
        accountDataStore.setData(
            storageKey,
            gson.toJson(tokens
                .filter { it != account.token && JwtUtils.getMsisdn(it) != accountHash }
                .plus(account.token)
                .toTypedArray()
            )
        )
    }

    override fun getAccounts(): List<SSOAccount> {
        return accountDataStore.getData(storageKey)
            ?.takeIf(String::isNotBlank)
            ?.let { gson.fromJson(it, Array<String>::class.java)!! }
            ?.map(::SSOAccount)
            ?: emptyList()
    }

    override fun remove(account: SSOAccount) = removeWhere {
        isOtherAccount(account, it)
    }

    override fun removeByMsisdn(msisdn: String) = removeWhere {
        isDifferentTokenHash(msisdn, it)
    }

    /**
     * Rewrites the array keeping only accounts for which predicate is true: remove keeps every
     * other token, and removeByMsisdn keeps tokens with a different msisdn.
     */
    private fun removeWhere(predicate: (SSOAccount) -> Boolean) {
        accountDataStore.setData(
            storageKey,
            gson.toJson(
                getAccounts()
                    .filter(predicate)
                    .map(SSOAccount::token)
                    .toTypedArray()
            )
        )
    }
}
