/*
 * Builds the MpsApi by handing a Retrofit to MpsModule.provideMpsApi. get() reads the Retrofit
 * from its provider on each call and defers to the static provide, which throws
 * NullPointerException if the module returns null. MpsRepositoryFactory asks for this type through
 * its mpsApiProvider.
 */
package app.di8;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import retrofit2.Retrofit;

import ru.telvolin.push.mps.data.network.api.MpsApi;

/**
 * @see MpsModule#provideMpsApi(Retrofit)
 */
@SuppressWarnings("JavadocReference")
public final class MpsApiFactory implements ScopedProviderSpi<MpsApi> {
    private final MpsModule module;

    /**
     * Queried once per get() call; its Retrofit is the only input to provideMpsApi.
     */
    private final Provider<Retrofit> retrofitProvider;

    public MpsApiFactory(MpsModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static MpsApiFactory create(MpsModule module, Provider<Retrofit> retrofitProvider) {
        return new MpsApiFactory(module, retrofitProvider);
    }

    public static MpsApi provide(MpsModule module, Retrofit retrofit) {
        return Preconditions.checkNotNull(module.provideMpsApi(retrofit));
    }

    @Override
    public MpsApi get() {
        return provide(module, retrofitProvider.get());
    }
}
