package di;

import retrofit2.Retrofit;

import ru.telvolin.push.data.network.api.UncApi;
import ru.telvolin.push.unc.di.UncModule;

/**
 * Builds UncApi from a Retrofit provider; keeps no instance between calls.
 */
public final class UncApiFactory implements e8.b_2<UncApi> {

    private final UncModule module;

    private final f8.a_2<Retrofit> retrofitProvider;

    public UncApiFactory(UncModule module, f8.a_2<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static UncApiFactory create(UncModule module, f8.a_2<Retrofit> retrofitProvider) {
        return new UncApiFactory(module, retrofitProvider);
    }

    /**
     * Static entry for callers that already hold a Retrofit.
     */
    public static UncApi proxyProvidesUncApi(UncModule module, Retrofit retrofit) {
        return e8.d_2.e(module.providesUncApi(retrofit));
    }

    @Override
    public UncApi get() {
        // Each call fetches Retrofit again and rebuilds the API.
        final UncApi uncApi = proxyProvidesUncApi(module, retrofitProvider.get());
        return uncApi;
    }

}
