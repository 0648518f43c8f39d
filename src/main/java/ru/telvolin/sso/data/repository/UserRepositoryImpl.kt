/*
 * Persists the user list as one Gson JSON string under a single key of the account data store and
 * reads it back. Both directions catch any exception and log it, so a failed load returns an empty
 * list rather than throwing.
 */
package ru.telvolin.sso.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import ru.telvolin.sso.account.manager.AccountDataStore
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory

internal class UserRepositoryImpl(
    private val am: AccountDataStore
) : UserRepository {

    companion object {
        private const val LOCAL_REFERENCES_KEY = "local_users_list"
    }

    override fun saveUsers(avatars: List<User>) {
        try {
            am.setData(LOCAL_REFERENCES_KEY, Gson().toJson(avatars))
        } catch (error: Exception) {
            ServiceLocator.logger?.log(SSOLog.Error("[UserRepository] Error on save avatars to account manager", SSOLogCategory.SYSTEM, error))
        }
    }

    override fun loadUsers(): List<User> {
        // A missing key gives an empty list without logging.
        val localAvatar = am.getData(LOCAL_REFERENCES_KEY) ?: return emptyList()
        return try {
            // The anonymous TypeToken keeps the generic List<User> type, so Gson builds User items
            // rather than maps.
            val typeToken = object : TypeToken<List<User>>() {}
            // The !! turns a null result, such as for stored text "null", into an exception caught
            // below.
            Gson().fromJson<List<User>>(localAvatar, typeToken.type)!!
        } catch (error: Exception) {
            ServiceLocator.logger?.log(SSOLog.Error("[UserRepository] Error on load avatars from account manager", SSOLogCategory.SYSTEM, error))
            emptyList()
        }
    }
}
