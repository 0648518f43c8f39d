/*
 * Keeps one account token per package name inside a JSON object stored under "local_key" in
 * AccountDataStore. Reads parse the whole object and writes rewrite it, so entries of other
 * packages survive. A stored token that AccountValidator says no longer exists is removed before
 * null is returned.
 */
package ru.telvolin.sso.usecases

import org.json.JSONObject
import ru.telvolin.sso.account.manager.AccountDataStore

internal class AccountManagerLocalAccountSource(
    private val am: AccountDataStore,
    private val packageName: String,
    private val accountValidationUseCase: AccountValidator
) : LocalAccountStore {

    override fun getLocalAccount(): String? {
        // If the stored text is not valid JSON or lacks this package's key, the catch yields null
        // and nothing is rewritten.
        val map = am.getData("local_key") ?: return null
        val token = try {
            JSONObject(map)[packageName].toString()
        } catch (_: Exception) {
            null
        }
        if (token != null) {
            if (accountValidationUseCase.exists(token)) {
                return token
            }
            // Remove incorrect account
            val map2 = am.getData("local_key")
            val jsonObject2 = JSONObject(map2 ?: "{}")
            jsonObject2.put(packageName, null)
            am.setData("local_key", jsonObject2.toString())
        }
        return null
    }

    override fun hasAccount(defaultValue: Boolean): Boolean {
        // defaultValue is ignored; the full getLocalAccount runs, so this check can also delete an
        // invalid token.
        return getLocalAccount() != null
    }

    override fun setLocalAccount(token: String?) {
        val map = am.getData("local_key")
        val jsonObject = JSONObject(map ?: "{}")
        jsonObject.put(packageName, token)
        am.setData("local_key", jsonObject.toString())
    }
}
