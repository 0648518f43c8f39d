/*
 * Builds the Unc by handing an UncClient to UncModule2.provideUnc. get() takes the client from its
 * provider on each call and defers to the static provide, which throws NullPointerException on a
 * null result. The client is the type that UncClientFactory builds from a PushSdkClient.
 */
package app.di8;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import ru.telvolin.push.unc.Unc;
import ru.telvolin.push.unc.UncClient;

/**
 * @see UncModule#provideUnc(UncClient)
 */
@SuppressWarnings("JavadocReference")
public final class UncFactory implements ScopedProviderSpi<Unc> {
    private final UncModule2 module;

    private final Provider<UncClient> clientProvider;

    public UncFactory(UncModule2 module, Provider<UncClient> clientProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
    }

    public static UncFactory create(UncModule2 module, Provider<UncClient> clientProvider) {
        return new UncFactory(module, clientProvider);
    }

    public static Unc provide(UncModule2 module, UncClient client) {
        return Preconditions.checkNotNull(module.provideUnc(client));
    }

    @Override
    public Unc get() {
        return provide(module, clientProvider.get());
    }
}
