/*
 * Gives an IdentityTokenRepository whose account operations do nothing. Logout and removals are
 * empty, addAccount reports success without storing anything, both account queries return nothing,
 * and getIdToken always fails with a fixed error. Only migration, through the migrator, and the
 * device id, built from the context, do real work. The reason is kept as a property but not read
 * here.
 */
package ru.telvolin.sso.account

import android.content.Context
import androidx.annotation.Keep
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.WrongSignReason
import ru.telvolin.sso.data.deviceid.DeviceIdFactory
import ru.telvolin.sso.usecases.AccountMigrator

@Keep
internal class IdentityTokenRepositoryStub (val reason: WrongSignReason, private val context: Context, private val migrationUseCase: AccountMigrator) : IdentityTokenRepository {

    override fun logout() {
    }

    override fun remove(account: SSOAccount) {
    }

    override fun removeByMsisdn(msisdn: String) {
    }

    override fun migrate(token: String, callback: SSOCallback<SSOAccount>) = migrationUseCase.migrate(token, callback)

    override fun addAccount(newAccount: SSOAccount, callback: SSOCompletable) = callback.onComplete()

    override fun getAccounts() = listOf<SSOAccount>()

    override fun getCurrentAccount(): SSOAccount? = null

    override fun getDeviceId() = DeviceIdFactory.create(context).encode()

    override fun getIdToken(
        clientId: String,
        redirectUri: String,
        callback: SSOCallback<String>
    ) = callback.onError(Exception("app sign key error"))
}
