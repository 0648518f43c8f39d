/*
 * Declares the network objects handed out: a Gson builder, Retrofit, an Apollo client for balance,
 * and the token and balance repositories.
 */
package ru.telvolin.cashback_sdk.di.components.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.apollographql.apollo.ApolloClient
import retrofit2.Retrofit
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository
import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository

interface NetworkComponent {

    fun provideGsonBuilder(): GsonBuilder

    /**
     * Takes an already built Gson, so JSON settings are chosen before a Retrofit builder is made.
     */
    fun retrofitBuilderFactory(): (Gson) -> Retrofit.Builder

    fun provideRetrofit(): Retrofit

    fun provideBalanceApolloClient(): ApolloClient

    fun provideAccessTokenRepository(): AccessTokenRepository

    fun provideBalanceRepository(): BalanceRepository
}
