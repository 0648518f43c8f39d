package ru.telvolin.cashback_sdk.di.networkmodules.common

import android.content.Context
import app.cashback.core.EcoModuleConfig
import okhttp3.OkHttpClient
import app.network2.DefaultClientFactory
import ru.telvolin.cashback_sdk.di.DataScope
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository

class HttpClientModule {

    /**
     * This innerTokenRepository is also used by the GraphQL client. The OkHttpClient built here is
     * the call factory for the Retrofit in NetworkModule.
     */
    @DataScope
    fun provideOkHttpClient(
        innerTokenRepository: InnerTokenRepository,
        context: Context,
        standVersion: () -> EcoModuleConfig.StandVersion
    ): OkHttpClient {
        return DefaultClientFactory(
            innerTokenRepository
        ).createClient(context, standVersion)
    }
}
