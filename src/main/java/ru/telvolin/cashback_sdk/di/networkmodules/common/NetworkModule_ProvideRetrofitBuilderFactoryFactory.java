/*
 * Supplies a Function1<Gson, Retrofit.Builder>, a function that yields a Retrofit.Builder when
 * given a Gson. NetworkModule.provideRetrofitBuilderFactory builds that function from an
 * OkHttpClient, a stand version supplier and a Context. This factory only resolves those three
 * inputs and checks the result for null. Because the output is a function, no builder exists until
 * someone supplies a Gson.
 */
package ru.telvolin.cashback_sdk.di.networkmodules.common;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.Retrofit;

import app.cashback.core.EcoModuleConfig;

/**
 * Builds retrofit builder factory
 * Satisfies the following types:
 * <ul>
 *     <li> {@code Function1<Gson, Retrofit.Builder>} </li>
 * </ul>
 * Requires the following types:
 * <ul>
 *     <li> {@link OkHttpClient} </li>
 *     <li> {@code Function0<EcoModuleConfig.StandVersion>} </li>
 *     <li> {@link Context} </li>
 * </ul>
 */
public final class NetworkModule_ProvideRetrofitBuilderFactoryFactory implements Factory<Function1<Gson, Retrofit.Builder>> {
    private final NetworkModule module;
    private final Provider<OkHttpClient> okHttpClientProvider;
    /**
     * The stand version arrives as a Function0, so this factory never reads the StandVersion; the
     * module decides when to call it.
     */
    private final Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider;
    private final Provider<Context> contextProvider;

    @Override
    public Function1<Gson, Retrofit.Builder> get() {
        // Providers are queried in the order OkHttpClient, stand version supplier, Context, each
        // time get() runs.
        return provideRetrofitBuilderFactory(module, okHttpClientProvider.get(), standVersionProvider.get(), contextProvider.get());
    }

    public NetworkModule_ProvideRetrofitBuilderFactoryFactory(NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider,
            Provider<Context> contextProvider) {
        this.module = module;
        this.okHttpClientProvider = okHttpClientProvider;
        this.standVersionProvider = standVersionProvider;
        this.contextProvider = contextProvider;
    }

    public static NetworkModule_ProvideRetrofitBuilderFactoryFactory create(NetworkModule module,
            Provider<OkHttpClient> okHttpClientProvider,
            Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider,
            Provider<Context> contextProvider) {
        // Construction only stores the providers; nothing is resolved here.
        return new NetworkModule_ProvideRetrofitBuilderFactoryFactory(module, okHttpClientProvider, standVersionProvider, contextProvider);
    }

    public static Function1<Gson, Retrofit.Builder> provideRetrofitBuilderFactory(
            NetworkModule module, OkHttpClient okHttpClient,
            Function0<EcoModuleConfig.StandVersion> standVersion, Context context) {
        // A null function from the module becomes a NullPointerException here; a builder it later
        // returns is not checked.
        return Preconditions.checkNotNullFromProvides(module.provideRetrofitBuilderFactory(okHttpClient, standVersion, context));
    }
}
