/*
 * Supplies an AccountManager by handing a Context to MpsModule.provideAccountManager. Each call to
 * get() takes a Context from its provider and passes it to the static provide. If the module
 * returns null, provide throws a NullPointerException from checkNotNull instead of returning null.
 */
package app.di8;

import android.accounts.AccountManager;
import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

/**
 * @see MpsModule#provideAccountManager(Context)
 */
@SuppressWarnings("JavadocReference")
public final class AccountManagerFactory implements ScopedProviderSpi<AccountManager> {
    private final MpsModule module;

    private final Provider<Context> contextProvider;

    public AccountManagerFactory(MpsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Works the same as the constructor. The module and provider are stored as given and are not
     * checked for null here.
     */
    public static AccountManagerFactory create(MpsModule module, Provider<Context> contextProvider) {
        return new AccountManagerFactory(module, contextProvider);
    }

    public static AccountManager provide(MpsModule module, Context context) {
        return Preconditions.checkNotNull(module.provideAccountManager(context));
    }

    @Override
    public AccountManager get() {
        return provide(module, contextProvider.get());
    }
}
