/*
 * Implements IdentityTokenRepository by handing work to injected use cases. Stored accounts are
 * reached by casting userAccountUseCase to AddAccountUseCase, and the current account is the token
 * held in the local account store. Removals clear that token when it matches and publish a delete
 * event. getAccounts returns the stored, validated accounts other than the current one, sorted,
 * and then adds the current account last. getIdToken runs authorization on a background thread and
 * posts its outcome to the main thread.
 */
package ru.telvolin.sso.account

import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.logger.SSOLogger
import ru.telvolin.sso.logger.Tracer
import ru.telvolin.sso.metrica.EventAddAccountError
import ru.telvolin.sso.metrica.EventDeleteAccountSuccess
import ru.telvolin.sso.metrica.SSOEventPublisher
import ru.telvolin.sso.usecases.AccountAuthorizer
import ru.telvolin.sso.usecases.AccountMigrator
import ru.telvolin.sso.usecases.AccountValidator
import ru.telvolin.sso.usecases.AddAccountUseCase
import ru.telvolin.sso.usecases.DeviceIdUseCase
import ru.telvolin.sso.usecases.EventMarker
import ru.telvolin.sso.usecases.LocalAccountStore
import ru.telvolin.sso.utils.MiscUtils

internal class AccountRepositoryImpl(
    val userAccountUseCase: EventMarker,
    val deviceIdUseCase: DeviceIdUseCase,
    val validator: AccountValidator,
    val migrationUseCase: AccountMigrator,
    val localUserAccountUseCase: LocalAccountStore,
    val idTokenUseCase: AccountAuthorizer,
    val eventPublisher : SSOEventPublisher,
    val logger: SSOLogger?
) : IdentityTokenRepository {

    override fun remove(account: SSOAccount) {
        ( userAccountUseCase as AddAccountUseCase).accountStorage.remove(SSOAccount(account.token))
        if( localUserAccountUseCase.getLocalAccount() == account.token) localUserAccountUseCase.setLocalAccount(null)
        eventPublisher.onNewEvent(EventDeleteAccountSuccess())
        logger?.log(SSOLog.Debug("delete success ${account.msisdn}",SSOLogCategory.USER))
    }

    override fun removeByMsisdn(msisdn: String) {
        (userAccountUseCase as AddAccountUseCase).accountStorage.removeByMsisdn(msisdn)
        // With no current account the left side is null, which never equals the non-null msisdn,
        // so nothing is cleared.
        if( getCurrentAccount()?.msisdn == msisdn) localUserAccountUseCase.setLocalAccount(null)
        eventPublisher.onNewEvent(EventDeleteAccountSuccess())
    }

    override fun logout() {
        // Only the current-account token is cleared; stored accounts stay.
        localUserAccountUseCase.setLocalAccount(null)
    }

    override fun migrate(token: String, callback: SSOCallback<SSOAccount>) = migrationUseCase.migrate(token, callback)

    override fun getCurrentAccount(): SSOAccount? {
        val localAccount = localUserAccountUseCase.getLocalAccount()

        return localAccount?.let { SSOAccount(it) }
    }

    override fun getAccounts(): List<SSOAccount> {
        Tracer.start("GET_ACCOUNTS")

        val result = (userAccountUseCase as AddAccountUseCase)
            .getFilteredAccounts()
            .filter {
                // getCurrentAccount is read again for every element. Accounts sharing the current
                // msisdn are dropped here, and the current one is added after sorting, so it
                // appears once and last. For example, stored A, B and C with B current sort to [A,
                // C], then give [A, C, B].
                validator.exists(it.token) && it.msisdn != getCurrentAccount()?.msisdn
            }
            .sortedWith(SSOAccountIatComparator()).toMutableList()

        // The current account is added even if it failed validation or is missing from storage.
        getCurrentAccount()?.let { result.add(it) }

        val end = result.toList()
        ServiceLocator.logger?.log(
            SSOLog.Debug(
                "GET_ACCOUNTS TIME ${Tracer.end("GET_ACCOUNTS", true)} ms",
                SSOLogCategory.ACCOUNT_MANAGER
            )
        )

        return end
    }

    override fun addAccount(newAccount: SSOAccount, callback: SSOCompletable) {
        try {
            (userAccountUseCase as AddAccountUseCase).addAccount(newAccount.token)
            callback.onComplete()
            return
        } catch (e: Exception) {
            // Any exception from storing is published as an error event and passed to onError.
            // onComplete runs only when addAccount returns normally.
            eventPublisher.onNewEvent(EventAddAccountError(e.toString()))
            callback.onError( e )
            return
        }
    }

    override fun getDeviceId(): String {
        return deviceIdUseCase.getDeviceId()
    }

    override fun getIdToken(clientId: String, redirectUri: String, callback: SSOCallback<String>) {
        MiscUtils.runInBackground {
            // The Java interface hands the Result back boxed.
            @Suppress("UNCHECKED_CAST")
            val authorizeResult = idTokenUseCase.authorize(
                deviceIdUseCase.getDeviceId(),
                clientId,
                redirectUri,
                emptyList(),
                null
            ) as Result<String>

            // A failure sends its exception to onError and a success sends its value to
            // onComplete. Both calls are posted to the main thread, and the cast expects the
            // failure to be an Exception.
            authorizeResult.exceptionOrNull()?.let {
                MiscUtils.runOnMainThread {
                    callback.onError(it as Exception)
                }
            }
            if( authorizeResult.isSuccess ) {
                MiscUtils.runOnMainThread {
                    callback.onComplete(authorizeResult.getOrNull()!!)
                }
            }
        }
    }

}
