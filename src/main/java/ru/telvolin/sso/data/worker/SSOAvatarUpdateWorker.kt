/*
 * Periodic background job that refreshes user data at most once per 15 repeatTimeUnit and then
 * loads avatars for every stored account. doWork reads a last-sync timestamp through
 * SyncPreferences, runs SyncUsersUseCase when the timestamp is missing or stale, saves a new
 * timestamp, and then resolves each account to a user by msisdn. The lazy fields share one
 * LocalAccountDataStore, so the sync use case and the preferences both work through the same
 * AccountManager wrapper.
 */
package ru.telvolin.sso.data.worker

import android.accounts.AccountManager
import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.account.manager.AccountDataStore
import ru.telvolin.sso.account.manager.LocalAccountDataStore
import ru.telvolin.sso.account.storage.CompositeAccountStore
import ru.telvolin.sso.account.storage.SingleKeyAccountStore
import ru.telvolin.sso.data.repository.User
import ru.telvolin.sso.data.repository.UserRepositoryImpl
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.network.RedirectFollower
import ru.telvolin.sso.usecases.AccountExistenceChecker
import ru.telvolin.sso.usecases.AddAccountUseCase
import ru.telvolin.sso.account.SSOAccountConfig
import ru.telvolin.sso.usecases.AccountManagerLocalAccountSource
import ru.telvolin.sso.usecases.DeviceIdUseCase
import ru.telvolin.sso.usecases.IdTokenUseCase
import ru.telvolin.sso.usecases.SyncMarker
import ru.telvolin.sso.usecases.SyncUsersUseCase
import ru.telvolin.sso.utils.MiscUtils

internal class SSOAvatarUpdateWorker(appContext: Context, workerParams: WorkerParameters):
    Worker(appContext, workerParams) {

    /**
     * This is built on first use in doWork, so a run that exits early for lack of an account never
     * builds the use-case graph.
     */
    private val syncUseCase: Lazy<SyncMarker> = lazy { getSyncUseCase(this, appContext) }

    private val syncPreferences: Lazy<SyncPreferences>
            = lazy { getSyncPreferences(this) }

    /**
     * The lazy value is created once per worker and is read by both getSyncUseCase and
     * getSyncPreferences.
     */
    private val accountManager: Lazy<AccountDataStore>
            = lazy { getAccountManager(appContext) }

    override fun doWork(): Result {
        // With no account there is nothing to sync, and the run is reported as a success.
        if (!MiscUtils.hasMtcAccount(applicationContext)) {
            return Result.success()
        }

        return try {
            with (syncPreferences.value) {
                val lastSync = accountStore.getData("SSO_AVATAR_SYNC_WORK")
                val syncDelay = repeatTimeUnit.toMillis(15)
                // For example, with the 900000 ms delay, a stored 1000 and a current time of
                // 901500 give 900500, so the sync runs. A gap of exactly 900000 skips it. A
                // non-numeric stored value throws in toLong and ends in the catch.
                if (lastSync == null || System.currentTimeMillis() - lastSync.toLong() > syncDelay) {
                    (syncUseCase.value as SyncUsersUseCase).syncUsers()
                    // The timestamp is saved only after syncUsers returns. If the sync throws, the
                    // next run tries again.
                    accountStore.setData("SSO_AVATAR_SYNC_WORK", System.currentTimeMillis().toString())
                }
            }
            // Avatars are loaded on every run, even when the sync step above was skipped.
            val loader = ServiceLocator.repository.value

            loader.accountStorage.getAccounts().forEach {
                // loadUsers is called again for each account. When no loaded user has a matching
                // msisdn, a user is built from the account's own name and avatar URL.
                val user = (loader.userRepository as UserRepositoryImpl)
                    .loadUsers()
                    .find { user-> user.msisdn == it.msisdn }
                    ?: User(
                        msisdn = it.msisdn,
                        alias = it.name,
                        avatar = it.avatarUrl
                    )

                // A resolved user with no avatar is skipped.
                user.avatar?.run {
                    loader.loadAvatar(this)
                }
            }

            ServiceLocator.logger?.log((SSOLog.Debug("User update success", SSOLogCategory.WORKER)))
            Result.success()
        } catch (e: Exception) {
            ServiceLocator.logger?.log((SSOLog.Error(
                message = "User update failed",
                category = SSOLogCategory.WORKER,
                e = e
            )))
            Result.failure()
        }
    }

    /**
     * repeatTimeUnit sets both the scheduling period and the staleness check in doWork, so
     * changing it changes both.
     */
    companion object {
        /**
         * Единица измерения интервала синхронизации аватарок
         */
        @JvmField
        val repeatTimeUnit: TimeUnit = TimeUnit.MINUTES

        /**
         * Заданы ли запросы в WorkManager на синхронизацию аватарок
         */
        @JvmField
        var isScheduled = false

        /**
         * Combines three SingleKeyAccountStore instances, keyed "accounts", "accounts_fixed" and
         * "accounts_email", into one CompositeAccountStore. All of them share the worker's account
         * data store.
         */
        private fun getSyncUseCase(worker: SSOAvatarUpdateWorker, context: Context): SyncMarker {
            val accountManager = worker.accountManager.value

            //AccountsStorage
            val ssoAccountsStore = SingleKeyAccountStore(accountManager, "accounts")
            val fixedAccountsStore = SingleKeyAccountStore(accountManager, "accounts_fixed")
            val emailAccountsStore = SingleKeyAccountStore(accountManager, "accounts_email")

            val compositeAccountStore = CompositeAccountStore(
                ssoAccountsStore,
                fixedAccountsStore,
                emailAccountsStore
            )

            //AccountRepository
            val userRepository = UserRepositoryImpl(
                am = accountManager,
            )
            // Accounts are checked through AccountExistenceChecker. When ServiceLocator has no
            // accountConfig, a default SSOAccountConfig is used.
            val accountsSource = AccountManagerLocalAccountSource(
                am = accountManager,
                packageName = context.packageName,
                accountValidationUseCase = AccountExistenceChecker(
                    AddAccountUseCase(compositeAccountStore, ServiceLocator.accountConfig ?: SSOAccountConfig(), userRepository)
                )
            )

            // IdTokenUseCase gets its URLs from this follower, which uses the shared seamless HTTP
            // client.
            val redirectFollower = RedirectFollower(
                okClient = ServiceLocator.seamlessHttpClient.value
            )

            val userInfoUseCase = IdTokenUseCase(
                localUserAccountUseCase = accountsSource,
                urlSource = redirectFollower
            )

            val deviceIdUseCase = DeviceIdUseCase(
                context = context,
                am = accountManager
            )

            // The return type is SyncMarker, and doWork casts it back to SyncUsersUseCase.
            return SyncUsersUseCase(
                userRepository = userRepository,
                getIdTokenUseCase = userInfoUseCase,
                deviceIdUseCase = deviceIdUseCase,
                accountStorage = compositeAccountStore,
            )
        }

        private fun getSyncPreferences(worker: SSOAvatarUpdateWorker): SyncPreferences {
            return SyncPreferences(worker.accountManager.value)
        }

        /**
         * Wraps the platform AccountManager for the given context.
         */
        private fun getAccountManager(context: Context): LocalAccountDataStore {
            return LocalAccountDataStore(
                AccountManager.get(context)
            )
        }
    }
}
