/*
 * Builds the access-token repository from two API interfaces that Retrofit generates. Each
 * provider turns the shared Retrofit into one interface implementation, and accessTokenRepo wraps
 * both. As a result, every repository call goes through that Retrofit's base URL, Gson converter
 * and OkHttp client.
 */
package ru.telvolin.cashback_sdk.di.networkmodules

import retrofit2.Retrofit
import ru.telvolin.cashback_sdk.data.network.AccessTokenApi
import ru.telvolin.cashback_sdk.data.network.InnerTokenApi
import ru.telvolin.cashback_sdk.data.repositories.token.AccessTokenRepositoryImpl
import ru.telvolin.cashback_sdk.di.DataScope
import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository

internal class AccessTokenRepoModule {

    @DataScope
    fun accessTokenRepo(
        api: AccessTokenApi,
        innerTokenApi: InnerTokenApi,
    ): AccessTokenRepository {
        return AccessTokenRepositoryImpl(
            accessTokenApi = api,
            innerTokenApi = innerTokenApi,
        )
    }

    @DataScope
    fun provideAccessTokenRemoteAPI(retrofit: Retrofit): AccessTokenApi {
        return retrofit.create(AccessTokenApi::class.java)
    }

    /**
     * Both APIs come from the same Retrofit instance, so they share one host and one HTTP client.
     */
    @DataScope
    fun provideInnerTokenRemoteAPI(retrofit: Retrofit): InnerTokenApi {
        return retrofit.create(InnerTokenApi::class.java)
    }
}
