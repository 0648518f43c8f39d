/*
 * Creates an UncApi on each get() by fetching a Retrofit from its provider and passing it to
 * UncModule.providesUncApi. The static proxy performs that module call directly and throws
 * NullPointerException if it returns null, and create is a static alternative to the constructor.
 */
package di;

import dagger.internal.Factory;
import javax.inject.Provider;

import retrofit2.Retrofit;

import ru.telvolin.push.data.network.api.UncApi;
import ru.telvolin.push.unc.di.UncModule;

public final class UncApiFactory implements Factory<UncApi> {

    private final UncModule module;

    private final Provider<Retrofit> retrofitProvider;

    public UncApiFactory(UncModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UncApiFactory create(UncModule module, Provider<Retrofit> retrofitProvider) {
        return new UncApiFactory(module, retrofitProvider);
    }

    public static UncApi proxyProvidesUncApi(UncModule module, Retrofit retrofit) {
        return dagger.internal.Preconditions.checkNotNull(module.providesUncApi(retrofit));
    }

    @Override
    public UncApi get() {
        return proxyProvidesUncApi(module, retrofitProvider.get());
    }

}
