package di;

import androidx.lifecycle.p0_2;

import ru.telvolin.push.unc.UncClient;
import ru.telvolin.push.unc.di.UncModule;
import ru.telvolin.push.unc.domain.repository.UncRepository;
import ru.telvolin.push.unc.presentation.UncViewModel;
import ru.telvolin.push.utils.PreferencesHelper;

/**
 * Builds UncViewModel from four providers and the module. Each get() makes a new call with fresh
 * provider values.
 */
public final class UncViewModelFactory2 implements e8.b_2<UncViewModel> {

    private final UncModule module;

    private final f8.a_2<UncClient> clientProvider;

    private final f8.a_2<UncRepository> repositoryProvider;

    private final f8.a_2<p0_2> lifecycleOwnerProvider;

    private final f8.a_2<PreferencesHelper> helperProvider;

    /**
     * Keeps providers, not values, so nothing is resolved until get() runs.
     */
    public UncViewModelFactory2(
            UncModule module,
            f8.a_2<UncClient> clientProvider,
            f8.a_2<UncRepository> repositoryProvider,
            f8.a_2<p0_2> lifecycleOwnerProvider,
            f8.a_2<PreferencesHelper> helperProvider
    ) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.repositoryProvider = repositoryProvider;
        this.lifecycleOwnerProvider = lifecycleOwnerProvider;
        this.helperProvider = helperProvider;
    }

    public static UncViewModelFactory2 create(
            UncModule module,
            f8.a_2<UncClient> clientProvider,
            f8.a_2<UncRepository> repositoryProvider,
            f8.a_2<p0_2> lifecycleOwnerProvider,
            f8.a_2<PreferencesHelper> helperProvider
    ) {
        return new UncViewModelFactory2(
                module,
                clientProvider,
                repositoryProvider,
                lifecycleOwnerProvider,
                helperProvider
        );
    }

    /**
     * Argument order must match module.providesViewModel: client, repository, lifecycle owner,
     * helper. Swapping two providers of the same type would compile but pass wrong values.
     */
    public static UncViewModel proxyProvidesViewModel(
            UncModule module,
            UncClient client,
            UncRepository repository,
            p0_2 lifecycleOwner,
            PreferencesHelper helper
    ) {
        return e8.d_2.e(
                module.providesViewModel(client, repository, lifecycleOwner, helper)
        );
    }

    @Override
    public UncViewModel get() {
        // All four providers are read on every call, in parameter order.
        final UncViewModel ratingViewModel = proxyProvidesViewModel(
                module,
                clientProvider.get(),
                repositoryProvider.get(),
                lifecycleOwnerProvider.get(),
                helperProvider.get()
        );
        return ratingViewModel;
    }

}
