/*
 * Lazily builds and caches the network and inner-token DI components and the repositories they
 * provide. The inner-token component is built first and fed into the network component. Getters
 * for the network component and its repositories call refresh, which rebuilds only when nothing is
 * built yet or a refresh was flagged. A failed build is logged and leaves the earlier values in
 * place, so getters may return null.
 */
package app.cashback.core

import app.logging3.Logger
import ru.telvolin.cashback_sdk.di.components.innertoken.DaggerInnerComponent
import ru.telvolin.cashback_sdk.di.components.innertoken.InnerTokenComponent
import ru.telvolin.cashback_sdk.di.components.network.DaggerDataComponent
import ru.telvolin.cashback_sdk.di.components.network.NetworkComponent
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository
import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository

object DataComponentHolder {

    private var networkComponent: NetworkComponent? = null
    private var innerTokenComponent: InnerTokenComponent? = null

    private var accessTokenRepository: AccessTokenRepository? = null
    private var innerTokenRepository: InnerTokenRepository? = null

    private var balanceRepository: BalanceRepository? = null

    /**
     * When true, the next refresh rebuilds the network component even if one exists, then sets the
     * flag back to false.
     */
    private var refreshRequested: Boolean = false

    private fun refresh() {
        if (networkComponent == null || refreshRequested) {
            // The flag is cleared before the build, so a failed rebuild with an existing component
            // is not retried on the next call.
            refreshRequested = false
            try {
                val appComponent = EcoModuleConfig.getCoreAppComponent()
                // Builds the inner-token component or reuses it; it is null if its own build
                // failed.
                val innerTokenComponent = getInnerTokenComponent()
                networkComponent = DaggerDataComponent.builder()
                    .appComponent(appComponent)
                    .innerTokenComponent(innerTokenComponent)
                    .build()
                accessTokenRepository = networkComponent?.provideAccessTokenRepository()
                balanceRepository = networkComponent?.provideBalanceRepository()
            } catch (e: Exception) {
                Logger.log("DataComponent couldn't be built: ${e.message}")
            }
        }
    }

    fun getAccessTokenRepository(): AccessTokenRepository? {
        refresh()
        return accessTokenRepository
    }

    fun getBalanceRepository(): BalanceRepository? {
        refresh()
        return balanceRepository
    }

    fun getInnerTokenComponent(): InnerTokenComponent? {
        if (innerTokenComponent == null) {
            try {
                val appComponent = EcoModuleConfig.getCoreAppComponent()
                innerTokenComponent = DaggerInnerComponent.builder()
                    .appComponent(appComponent)
                    .build()
                innerTokenRepository = innerTokenComponent?.provideInnerTokenRepository()
            } catch (e: Exception) {
                Logger.log("InnerComponent couldn't be built: ${e.message}")
            }
        }
        return innerTokenComponent
    }

    fun getInnerTokenRepository(): InnerTokenRepository? {
        // Called only for its side effect, since the repository field is filled only when the
        // component is built.
        getInnerTokenComponent()
        return innerTokenRepository
    }

    fun getNetworkComponent(): NetworkComponent? {
        refresh()
        return networkComponent
    }

}
