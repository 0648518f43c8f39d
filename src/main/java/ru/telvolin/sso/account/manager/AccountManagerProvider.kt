/*
 * Chooses the AccountDataStore backend: local AccountManager storage when a device account name
 * contains "MTC" in any case, otherwise the content provider of an app found through the use
 * case's repository, otherwise a no-op store. A found app's sha256 is saved in preferences, so
 * later searches try that app first.
 */
package ru.telvolin.sso.account.manager

import android.accounts.AccountManager
import android.content.Context
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.filters.MasterShaFilter
import ru.telvolin.sso.logger.Tracer
import ru.telvolin.sso.usecases.GetSsoMasterAppUseCase

internal class AccountManagerProvider(
    private val context: Context,
    private val accountManager: AccountManager,
    private val useCase: GetSsoMasterAppUseCase
) : AccountManagerFactory {
    override fun findAccountManager(): AccountDataStore {
        // Use the local account manager when an MTC account exists, otherwise look for the master app
        val exists = runCatching {
            accountManager.accounts.any { it.name.contains("MTC", true) }
        }.getOrDefault(false)
        if (exists) {
            return LocalAccountDataStore(AccountManager.get(context))
        }
        Tracer.start("FIND_SSO")
        var result = if (useCase.preferences.masterSha != null) {
            useCase.repository
                .filter(useCase.provider.provide(), MasterShaFilter(useCase.preferences.masterSha))
                .firstOrNull()
        } else null
        // Runs when no sha is stored or the stored sha matched nothing; a result found here then
        // overwrites the stored sha.
        if (result == null) {
            result = useCase.repository.filter(useCase.provider.provide(), MasterShaFilter(null)).firstOrNull()
        }
        result?.let { useCase.preferences.masterSha = it.sha256 }
        ServiceLocator.universalLogger.value.d("search_master_app", "Search time to find sdk sso: ${Tracer.end("FIND_SSO", true)} millis, is found: ${result?.packageName ?: "NO"}")
        return if (result != null) RemoteAccountDataStore(context, result.packageName)
        else NoOpAccountDataStore()
    }
}
