/*
 * Yields an UncRepository on each get() by fetching an UncApi from its provider and handing it to
 * UncModule.providesUncRepository. Creation goes through the static proxy, whose null check turns
 * a null module result into a NullPointerException. create is simply a static alternative to the
 * constructor.
 */
package di;

import dagger.internal.Factory;
import javax.inject.Provider;

import ru.telvolin.push.data.network.api.UncApi;
import ru.telvolin.push.unc.di.UncModule;
import ru.telvolin.push.unc.domain.repository.UncRepository;

public final class UncRepositoryFactory implements Factory<UncRepository> {

    private final UncModule module;

    private final Provider<UncApi> apiProvider;

    public UncRepositoryFactory(
            UncModule module,
            Provider<UncApi> apiProvider
    ) {
        this.module = module;
        this.apiProvider = apiProvider;
    }

    public static UncRepositoryFactory create(
            UncModule module,
            Provider<UncApi> apiProvider
    ) {
        return new UncRepositoryFactory(module, apiProvider);
    }

    public static UncRepository proxyProvidesUncRepository(UncModule module, UncApi api) {
        return dagger.internal.Preconditions.checkNotNull(module.providesUncRepository(api));
    }

    @Override
    public UncRepository get() {
        return proxyProvidesUncRepository(module, apiProvider.get());
    }

}
