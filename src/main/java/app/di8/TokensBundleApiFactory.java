/*
 * Produces the TokensBundleApi by passing a Retrofit to ApiModule.createTokensBundleApi. get()
 * takes a Retrofit from its provider on each call and defers to the static provide, which throws
 * NullPointerException on a null result. Code that already holds a Retrofit can also call provide
 * directly.
 */
package app.di8;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import retrofit2.Retrofit;

import ru.telvolin.push.data.network.api.TokensBundleApi;

/**
 * @see ApiModule#createTokensBundleApi(Retrofit)
 */
@SuppressWarnings("JavadocReference")
public final class TokensBundleApiFactory implements ScopedProviderSpi<TokensBundleApi> {
    private final ApiModule module;

    /**
     * The only input besides the module; it is read once per get() call.
     */
    private final Provider<Retrofit> retrofitProvider;

    public TokensBundleApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static TokensBundleApiFactory create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new TokensBundleApiFactory(module, retrofitProvider);
    }

    public static TokensBundleApi provide(ApiModule module, Retrofit retrofit) {
        return Preconditions.checkNotNull(module.createTokensBundleApi(retrofit));
    }

    @Override
    public TokensBundleApi get() {
        return provide(module, retrofitProvider.get());
    }
}
