/*
 * Produces the CallbackApi by passing a Retrofit instance to ApiModule.createCallbackApi. get()
 * takes a Retrofit from its provider on each call, so whether calls share one Retrofit depends on
 * that provider. Code that already holds a Retrofit can call provide directly, and it throws
 * NullPointerException if the module returns null.
 */
package app.di8;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import retrofit2.Retrofit;

import ru.telvolin.push.data.network.api.CallbackApi;

/**
 * @see ApiModule#createCallbackApi(Retrofit)
 */
@SuppressWarnings("JavadocReference")
public final class CallbackApiFactory implements ScopedProviderSpi<CallbackApi> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public CallbackApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static CallbackApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new CallbackApiFactory(module, retrofitProvider);
    }

    public static CallbackApi provide(ApiModule module, Retrofit retrofit) {
        return Preconditions.checkNotNull(module.createCallbackApi(retrofit));
    }

    @Override
    public CallbackApi get() {
        return provide(module, retrofitProvider.get());
    }
}
