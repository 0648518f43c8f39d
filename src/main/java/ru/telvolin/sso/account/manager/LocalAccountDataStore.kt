/*
 * Reads and writes user data keys on one fixed account in the system AccountManager. A
 * SecurityException is logged and swallowed, so a read returns null and a write is silently
 * skipped.
 */
package ru.telvolin.sso.account.manager

import android.accounts.Account
import android.accounts.AccountManager
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLogCategory

internal class LocalAccountDataStore(private val accountManager: AccountManager) : AccountDataStore {

    override fun getData(key: String): String? {
        return try {
            // Blank values come back as null, so a key set to an empty string reads the same as an
            // absent one.
            accountManager.getUserData(mtcAccount, key)?.takeIf { it.isNotBlank() }
        } catch (exc: SecurityException) {
            ServiceLocator.universalLogger.value.e(
                TAG,
                "Error on getUserData($key)",
                exc,
                category = SSOLogCategory.ACCOUNT_MANAGER
            )
            null
        }
    }

    override fun setData(key: String, value: String?) {
        try {
            accountManager.setUserData(mtcAccount, key, value)
        } catch (e: SecurityException) {
            ServiceLocator.universalLogger.value.e(
                TAG,
                "Error on setUserData($key)",
                e,
                category = SSOLogCategory.ACCOUNT_MANAGER
            )
        }
    }

    private companion object {
        private const val TAG = "SSOAccountManagerLocal"
        /**
         * Every key is stored under this account; its name satisfies the case-insensitive "MTC"
         * check in AccountManagerProvider that selects this store.
         */
        private val mtcAccount = Account("MTC", "ru.telvolin.app")
    }
}
