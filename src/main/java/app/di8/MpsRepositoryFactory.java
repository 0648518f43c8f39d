/*
 * Assembles the MpsRepository from five dependencies through MpsModule.provideMpsRepository. Each
 * get() reads the providers in constructor order: app name string, SharedPreferences, MpsApi,
 * AccountManager, WorkManager. The values go to the static provide, which forwards them unchanged
 * and throws NullPointerException if the module returns null. The result has the MpsRepository
 * type that MpsDataSourceFactory.provide takes to build the startup Initializer.
 */
package app.di8;

import android.accounts.AccountManager;
import android.content.SharedPreferences;

import androidx.work.WorkManager;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;

import ru.telvolin.push.mps.data.network.api.MpsApi;
import ru.telvolin.push.mps.domain.repository.MpsRepository;

/**
 * @see MpsModule#provideMpsRepository(String, SharedPreferences, MpsApi, AccountManager, WorkManager)
 */
@SuppressWarnings("JavadocReference")
public final class MpsRepositoryFactory implements ScopedProviderSpi<MpsRepository> {
    private final MpsModule module;

    /**
     * Its value becomes the appName argument, the first in provideMpsRepository's parameter list.
     */
    private final Provider<String> stringProvider;
    private final Provider<SharedPreferences> preferencesProvider;
    private final Provider<MpsApi> mpsApiProvider;
    private final Provider<AccountManager> accountManagerProvider;
    /**
     * Source of the WorkManager, passed last; WorkManagerFactory in this package produces the same
     * type from PushModule.
     */
    private final Provider<WorkManager> workManagerProvider;

    public MpsRepositoryFactory(MpsModule module, Provider<String> stringProvider, Provider<SharedPreferences> preferencesProvider, Provider<MpsApi> mpsApiProvider, Provider<AccountManager> accountManagerProvider, Provider<WorkManager> workManagerProvider) {
        this.module = module;
        this.stringProvider = stringProvider;
        this.preferencesProvider = preferencesProvider;
        this.mpsApiProvider = mpsApiProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.workManagerProvider = workManagerProvider;
    }

    public static MpsRepositoryFactory create(MpsModule module, Provider<String> stringProvider, Provider<SharedPreferences> preferencesProvider, Provider<MpsApi> mpsApiProvider, Provider<AccountManager> accountManagerProvider, Provider<WorkManager> workManagerProvider) {
        return new MpsRepositoryFactory(module, stringProvider, preferencesProvider, mpsApiProvider, accountManagerProvider, workManagerProvider);
    }

    /**
     * Lets callers build the repository without a factory instance. For example, provide(module,
     * name, prefs, api, am, wm) does exactly what get() does with freshly fetched values.
     */
    public static MpsRepository provide(MpsModule module, String appName, SharedPreferences preferences, MpsApi mpsApi, AccountManager accountManager, WorkManager workManager) {
        return Preconditions.checkNotNull(module.provideMpsRepository(appName, preferences, mpsApi, accountManager, workManager));
    }

    @Override
    public MpsRepository get() {
        return provide(module, stringProvider.get(), preferencesProvider.get(), mpsApiProvider.get(), accountManagerProvider.get(), workManagerProvider.get());
    }
}
