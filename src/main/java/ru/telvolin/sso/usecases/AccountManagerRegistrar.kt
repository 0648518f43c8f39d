/*
 * Adds NetworkConstants.mtsAccount to the system AccountManager with a null password and an empty
 * extras Bundle.
 */
package ru.telvolin.sso.usecases

import android.accounts.AccountManager
import android.os.Bundle
import ru.telvolin.sso.network.NetworkConstants

class AccountManagerRegistrar(
    private val am: AccountManager
) : AuthMarker {
    fun addLocalAccount() {
        am.addAccountExplicitly(
            NetworkConstants.mtsAccount,
            null,
            Bundle()
        )
    }
}
