/*
 * Chooses the main API host for the current stand and builds the balance-history GraphQL client on
 * top of it. host picks the address once, at the moment it is called. A stub host wins over
 * everything. Otherwise Prod and PreProd share one host, and Test picks one of two hosts depending
 * on whether the configured host is the sandbox one. provideBalanceApolloClient then points the
 * NetworkClientFactory client at the balance-history query path.
 */
package ru.telvolin.cashback_sdk.di.networkmodules.common

import android.content.Context
import app.cashback.core.EcoModuleConfig
import app.cashback.core.NetworkClientFactory
import com.apollographql.apollo.ApolloClient
import java.net.URI
import ru.telvolin.cashback_sdk.di.DataScope
import ru.telvolin.cashback_sdk.di.MainHost
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository

class ApolloClientModule {

    @MainHost
    fun host(
        standVersion: () -> EcoModuleConfig.StandVersion,
        context: Context,
    ): () -> String {
        val isSandboxHost = EcoModuleConfig.getHost(context) == "https://sandbox.example"
        EcoModuleConfig.stubHost()?.let { return { it } }
        // standVersion is read here only once, so the returned lambda keeps this choice even if
        // the stand changes later.
        return when (standVersion()) {
            EcoModuleConfig.StandVersion.Prod ->
                ({ "https://api.example" })
            EcoModuleConfig.StandVersion.Test -> if (isSandboxHost)
                ({ "https://qa-one.example" })
                else ({ "https://qa-two.example" })
            EcoModuleConfig.StandVersion.PreProd ->
                ({ "https://api.example" })
        }
    }

    @DataScope
    fun provideBalanceApolloClient(
        @MainHost host: () -> String,
        innerTokenRepository: InnerTokenRepository,
        context: Context,
        standVersion: () -> EcoModuleConfig.StandVersion,
    ): ApolloClient
    {
        val client =  NetworkClientFactory.buildApiClient(
            host = host,
            innerTokenRepository = innerTokenRepository,
            context = context,
            standVersion = standVersion
        )
        val baseUrl = client.serverUrl
        // normalize resolves dot segments in the joined URL. newBuilder keeps the factory's other
        // settings and replaces only the server URL.
        val balanceUrl = URI("$baseUrl/balance-history/graph/query").normalize().toString()

        return client.newBuilder().serverUrl(balanceUrl).build()
    }
}
