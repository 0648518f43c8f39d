package ru.telvolin.cashback_sdk.di.networkmodules

import com.apollographql.apollo.ApolloClient
import ru.telvolin.cashback_sdk.data.repositories.balance.BalanceRepositoryImpl
import ru.telvolin.cashback_sdk.di.DataScope
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository

class BalanceRepoModule {
    /**
     * ApolloClient is expected to be the ApolloClientModule client, whose URL already ends in the
     * balance-history query path.
     */
    @DataScope
    fun balanceRepo(
        apolloClient: ApolloClient,
    ): BalanceRepository {
        return BalanceRepositoryImpl(
            apolloClient = apolloClient,
        )
    }
}
