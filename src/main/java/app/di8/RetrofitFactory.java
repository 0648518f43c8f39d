/*
 * Builds the Retrofit instance through RetrofitModule.createRetrofit from an OkHttpClient, a
 * GsonConverterFactory and a Context. On each get() call the converter and Context are fetched at
 * once, but the client provider is only wrapped in a Lazy. No OkHttpClient is requested until
 * createRetrofit calls get() on that Lazy. The API factories in this package take the Retrofit
 * type as their input.
 */
package app.di8;

import android.content.Context;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import dagger.Lazy;
import dagger.internal.Preconditions;
import app.scoping.ScopedProvider;
import app.scoping.ScopedProviderSpi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @see RetrofitModule#createRetrofit(Lazy, GsonConverterFactory, Context)
 */
@SuppressWarnings("JavadocReference")
public final class RetrofitFactory implements ScopedProviderSpi<Retrofit> {
    private final RetrofitModule module;

    private final Provider<OkHttpClient> clientProvider;
    private final Provider<GsonConverterFactory> converterProvider;
    private final Provider<Context> contextProvider;

    public RetrofitFactory(RetrofitModule module, Provider<OkHttpClient> clientProvider, Provider<GsonConverterFactory> converterProvider, Provider<Context> contextProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
        this.contextProvider = contextProvider;
    }

    public static RetrofitFactory create(RetrofitModule module, Provider<OkHttpClient> clientProvider, Provider<GsonConverterFactory> converterProvider, Provider<Context> contextProvider) {
        return new RetrofitFactory(module, clientProvider, converterProvider, contextProvider);
    }

    public static Retrofit provide(RetrofitModule module, Lazy<OkHttpClient> client, GsonConverterFactory converterFactory, Context context) {
        return Preconditions.checkNotNull(module.createRetrofit(client, converterFactory, context));
    }

    @Override
    public Retrofit get() {
        // DoubleCheck.lazy wraps clientProvider in a Lazy that asks it at most once and then keeps
        // returning that same client.
        return provide(module, dagger.internal.DoubleCheck.lazy(clientProvider), converterProvider.get(), contextProvider.get());
    }
}
