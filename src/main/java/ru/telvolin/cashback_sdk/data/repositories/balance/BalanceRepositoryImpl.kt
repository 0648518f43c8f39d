/*
 * Reads the user's balance through an Apollo GraphQL query, awaiting the deferred response and
 * returning its balance field or throwing the response's GraphQL error.
 */
package ru.telvolin.cashback_sdk.data.repositories.balance

import graphql.balance.ReceiveBalanceQuery

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred

import ru.telvolin.cashback_sdk.data.mappers.graphQlException
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository

internal class BalanceRepositoryImpl(
    private val apolloClient: ApolloClient
) : BalanceRepository {

    override suspend fun getBalanceState(): ReceiveBalanceQuery.Balance? {
        val response = apolloClient.query(ReceiveBalanceQuery.builder().build()).toDeferred()
        val result = response.await().data?.balance
        // The error check runs after data is read, so a response carrying both data and errors
        // still throws; null is returned only when no error is derived.
        val error = response.await().graphQlException()
        if (error != null) throw error
        return result
    }
}
