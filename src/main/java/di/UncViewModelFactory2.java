/*
 * Builds an UncViewModel from four dependencies: an UncClient, an UncRepository, a
 * ViewModelStoreOwner and a PreferencesHelper. Each is held as a provider and resolved only when
 * get() runs. get() forwards the resolved values to the static proxy, which calls
 * UncModule.providesViewModel and rejects a null result. Because the providers are read on every
 * call and nothing is stored, two get() calls invoke the module twice; whether they yield distinct
 * objects depends on the module.
 */
package di;

import dagger.internal.Factory;
import javax.inject.Provider;

import androidx.lifecycle.ViewModelStoreOwner;

import ru.telvolin.push.unc.UncClient;
import ru.telvolin.push.unc.di.UncModule;
import ru.telvolin.push.unc.domain.repository.UncRepository;
import ru.telvolin.push.unc.presentation.UncViewModel;
import ru.telvolin.push.utils.PreferencesHelper;

public final class UncViewModelFactory2 implements Factory<UncViewModel> {

    private final UncModule module;

    private final Provider<UncClient> clientProvider;

    private final Provider<UncRepository> repositoryProvider;

    private final Provider<ViewModelStoreOwner> lifecycleOwnerProvider;

    private final Provider<PreferencesHelper> helperProvider;

    public UncViewModelFactory2(
            UncModule module,
            Provider<UncClient> clientProvider,
            Provider<UncRepository> repositoryProvider,
            Provider<ViewModelStoreOwner> lifecycleOwnerProvider,
            Provider<PreferencesHelper> helperProvider
    ) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.repositoryProvider = repositoryProvider;
        this.lifecycleOwnerProvider = lifecycleOwnerProvider;
        this.helperProvider = helperProvider;
    }

    public static UncViewModelFactory2 create(
            UncModule module,
            Provider<UncClient> clientProvider,
            Provider<UncRepository> repositoryProvider,
            Provider<ViewModelStoreOwner> lifecycleOwnerProvider,
            Provider<PreferencesHelper> helperProvider
    ) {
        return new UncViewModelFactory2(
                module,
                clientProvider,
                repositoryProvider,
                lifecycleOwnerProvider,
                helperProvider
        );
    }

    public static UncViewModel proxyProvidesViewModel(
            UncModule module,
            UncClient client,
            UncRepository repository,
            ViewModelStoreOwner lifecycleOwner,
            PreferencesHelper helper
    ) {
        // A null result from the module raises NullPointerException here instead of reaching the
        // injection site.
        return dagger.internal.Preconditions.checkNotNull(
                module.providesViewModel(client, repository, lifecycleOwner, helper)
        );
    }

    @Override
    public UncViewModel get() {
        // Java evaluates arguments left to right, so the providers are queried in the order
        // client, repository, owner, helper. An exception from one provider stops the later ones
        // from being asked.
        return proxyProvidesViewModel(
                module,
                clientProvider.get(),
                repositoryProvider.get(),
                lifecycleOwnerProvider.get(),
                helperProvider.get()
        );
    }

}
