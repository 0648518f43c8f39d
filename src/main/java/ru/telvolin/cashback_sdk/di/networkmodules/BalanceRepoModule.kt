package ru.telvolin.cashback_sdk.di.networkmodules

import graphql.GraphQlClient
import ru.telvolin.cashback_sdk.data.repositories.balance.BalanceRepositoryImpl
import ru.telvolin.cashback_sdk.di.DataScope
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository

class BalanceRepoModule {
    /**
     * GraphQlClient is expected to be the ApolloClientModule client, whose URL already ends in the
     * balance-history query path.
     */
    @DataScope
    fun balanceRepo(
        apolloClient: GraphQlClient,
    ): BalanceRepository {
        return BalanceRepositoryImpl(
            apolloClient = apolloClient,
        )
    }
}
