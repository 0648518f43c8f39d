/*
 * Supplies the Retrofit instance by handing a GsonBuilder and the Gson-to-Retrofit.Builder
 * function to NetworkModule.provideRetrofitHttps. The graph provides only a GsonBuilder, not the
 * Gson that the function takes, so producing the Gson and calling the function are left to the
 * module method. Each get() repeats the whole call, and a null Retrofit is rejected.
 */
package ru.telvolin.cashback_sdk.di.networkmodules.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function1;

import retrofit2.Retrofit;

/**
 * Builds retrofit instance
 * Satisfies the following types:
 * <ul>
 *     <li> {@link Retrofit} </li>
 * </ul>
 * Requires the following types:
 * <ul>
 *     <li> {@link GsonBuilder} </li>
 *     <li> {@code Function1<Gson, Retrofit.Builder>} </li>
 * </ul>
 */
public final class NetworkModule_ProvideRetrofitHttpsFactory implements Factory<Retrofit> {
    private final NetworkModule module;
    private final Provider<GsonBuilder> gsonBuilderProvider;
    /**
     * Held unresolved; get() fetches the builder function again on each call.
     */
    private final Provider<Function1<Gson, Retrofit.Builder>> retrofitBuilderFactoryProvider;

    @Override
    public Retrofit get() {
        // The GsonBuilder is resolved before the builder function, following argument order.
        return provideRetrofitHttps(module, gsonBuilderProvider.get(), retrofitBuilderFactoryProvider.get());
    }

    public NetworkModule_ProvideRetrofitHttpsFactory(NetworkModule module,
            Provider<GsonBuilder> gsonBuilderProvider,
            Provider<Function1<Gson, Retrofit.Builder>> retrofitBuilderFactoryProvider) {
        this.module = module;
        this.gsonBuilderProvider = gsonBuilderProvider;
        this.retrofitBuilderFactoryProvider = retrofitBuilderFactoryProvider;
    }

    public static NetworkModule_ProvideRetrofitHttpsFactory create(NetworkModule module,
            Provider<GsonBuilder> gsonBuilderProvider,
            Provider<Function1<Gson, Retrofit.Builder>> retrofitBuilderFactoryProvider) {
        return new NetworkModule_ProvideRetrofitHttpsFactory(module, gsonBuilderProvider, retrofitBuilderFactoryProvider);
    }

    public static Retrofit provideRetrofitHttps(NetworkModule module, GsonBuilder gsonBuilder,
            Function1<Gson, Retrofit.Builder> retrofitBuilderFactory) {
        // NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideRetrofitHttps(gsonBuilder, retrofitBuilderFactory));
    }
}
