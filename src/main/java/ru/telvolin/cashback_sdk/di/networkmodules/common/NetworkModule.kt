/*
 * Sets up the Retrofit used by the REST APIs. It combines a GsonBuilder with polymorphic adapters
 * and a factory that turns a Gson into a Retrofit.Builder bound to the stand's host and the shared
 * OkHttpClient. provideRetrofitHttps creates the Gson first and then hands it to that factory.
 * This order makes the adapters registered in provideGsonBuilder the ones Retrofit's converter
 * uses.
 */
package ru.telvolin.cashback_sdk.di.networkmodules.common

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.cashback.core.EcoModuleConfig
import okhttp3.OkHttpClient
import app.model.ArrayData
import app.model.CityDO
import app.model.ContentData
import app.model.Element2
import app.model.ObjectData
import app.network2.DoubleTypeAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.telvolin.cashback_sdk.di.DataScope
import ru.telvolin.cashback_sdk.network.RuntimeTypeAdapterFactory

class NetworkModule {

    @DataScope
    fun provideGsonBuilder(): GsonBuilder {
        // ContentData values are read as ArrayData or ObjectData, chosen by the "array" or
        // "object" label in the JSON.
        val factory: RuntimeTypeAdapterFactory<ContentData> =
            RuntimeTypeAdapterFactory
                .of(ContentData::class.java)
                .registerSubtype(ArrayData::class.java, "array")
                .registerSubtype(ObjectData::class.java, "object")

        // Element2 values labelled "geoCity" are read as CityDO.
        val cityFactory: RuntimeTypeAdapterFactory<Element2> =
            RuntimeTypeAdapterFactory
                .of(Element2::class.java)
                .registerSubtype(CityDO::class.java, "geoCity")

        return GsonBuilder()
            .registerTypeAdapter(Double::class.java, DoubleTypeAdapter())
            .registerTypeAdapterFactory(factory)
            .registerTypeAdapterFactory(cityFactory)
    }

    @DataScope
    fun provideRetrofitBuilderFactory(
        okHttpClient: OkHttpClient,
        standVersion: () -> EcoModuleConfig.StandVersion,
        context: Context,
    ): (Gson) -> Retrofit.Builder {
        // This host choice repeats ApolloClientModule.host, and the two must be kept in step. It
        // is evaluated again on every call of the returned lambda, so each Retrofit built reflects
        // the current stub and stand.
        return { gsonInstance: Gson ->
            val isSandboxHost = EcoModuleConfig.getHost(context) == "https://sandbox.example"
            val url = EcoModuleConfig.stubHost() ?: when (standVersion()) {
                EcoModuleConfig.StandVersion.Prod ->
                    "https://api.example"
                EcoModuleConfig.StandVersion.Test -> if (isSandboxHost)
                    "https://qa-one.example"
                else "https://qa-two.example"
                EcoModuleConfig.StandVersion.PreProd ->
                    "https://api.example"
            }
            // Retrofit rejects a base URL whose path does not end in a slash, so a stub host that
            // has a path needs a trailing slash.
            Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gsonInstance))
                .callFactory(okHttpClient)
        }
    }

    @DataScope
    fun provideRetrofitHttps(
        gsonBuilder: GsonBuilder,
        retrofitBuilderFactory: (Gson) -> Retrofit.Builder,
    ): Retrofit {
        // The Gson is created here from the builder, so adapters added to the builder after this
        // point would not reach Retrofit.
        val gson = gsonBuilder.create()
        return retrofitBuilderFactory(gson).build()
    }
}
