/*
 * Contract for suspending retrieval of the balance, which may be null.
 */
package ru.telvolin.cashback_sdk.domain.repositories.balance

import graphql.balance.ReceiveBalanceQuery

interface BalanceRepository {
    suspend fun getBalanceState(): ReceiveBalanceQuery.Balance?
}
