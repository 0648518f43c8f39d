package di;

import ru.telvolin.push.data.network.api.UncApi;
import ru.telvolin.push.unc.di.UncModule;
import ru.telvolin.push.unc.domain.repository.UncRepository;

/**
 * Builds UncRepository from an UncApi provider; nothing here caches the result.
 */
public final class UncRepositoryFactory implements e8.b_2<UncRepository> {

    private final UncModule module;

    private final f8.a_2<UncApi> apiProvider;

    public UncRepositoryFactory(
            UncModule module,
            f8.a_2<UncApi> apiProvider
    ) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static UncRepositoryFactory create(
            UncModule module,
            f8.a_2<UncApi> apiProvider
    ) {
        return new UncRepositoryFactory(module, apiProvider);
    }

    /**
     * Static entry for callers that already hold an UncApi.
     */
    public static UncRepository proxyProvidesUncRepository(UncModule module, UncApi api) {
        return e8.d_2.e(module.providesUncRepository(api));
    }

    @Override
    public UncRepository get() {
        // Each call pulls a new UncApi from its provider before asking the module.
        final UncRepository uncRepository = proxyProvidesUncRepository(module, apiProvider.get());
        return uncRepository;
    }

}
