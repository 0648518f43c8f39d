/*
 * Assembles the NotificationSettingsRepository from six dependencies through
 * NotificationModule.provideNotificationSettingsRepository. Each get() reads the providers in
 * constructor order: NotificationManagerCompat, TokensRepository, NotificationSettingsApi,
 * OneShotWorker, AppInfo, PreferencesHelper. The values go to the static provide, which forwards
 * them unchanged and throws NullPointerException if the module returns null. The resulting
 * repository type is an input to the command processor and notification presenter built in
 * SettingsProviderFactory and SdkInstanceProvider.
 */
package app.di8;

import androidx.core.app.NotificationManagerCompat;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;
import token.repository.TokensRepository;

import ru.telvolin.push.data.model.AppInfo;
import ru.telvolin.push.data.network.api.NotificationSettingsApi;
import ru.telvolin.push.repository.settings.NotificationSettingsRepository;
import ru.telvolin.push.utils.OneShotWorker;
import ru.telvolin.push.utils.PreferencesHelper;

/**
 * @see NotificationModule#provideNotificationSettingsRepository(NotificationManagerCompat, TokensRepository, NotificationSettingsApi, OneShotWorker, AppInfo, PreferencesHelper)
 */
@SuppressWarnings("JavadocReference")
public final class NotificationSettingsRepositoryFactory implements ScopedProviderSpi<NotificationSettingsRepository> {
    private final NotificationModule module;

    /**
     * Yields the NotificationManagerCompat that becomes the module's first argument.
     */
    private final Provider<NotificationManagerCompat> compatProvider;
    /**
     * Supplies the TokensRepository passed second, which provide receives as settingsStore.
     */
    private final Provider<TokensRepository> settingsStoreProvider;
    private final Provider<NotificationSettingsApi> settingsApiProvider;
    /**
     * CallbackRouterFactory also takes the OneShotWorker type; here it is the fourth argument.
     */
    private final Provider<OneShotWorker> workerProvider;
    private final Provider<AppInfo> appInfoProvider;
    /**
     * Supplies a PreferencesHelper, not a SharedPreferences, as the sixth and last argument.
     */
    private final Provider<PreferencesHelper> preferencesProvider;

    public NotificationSettingsRepositoryFactory(NotificationModule module, Provider<NotificationManagerCompat> compatProvider, Provider<TokensRepository> settingsStoreProvider, Provider<NotificationSettingsApi> settingsApiProvider, Provider<OneShotWorker> workerProvider, Provider<AppInfo> appInfoProvider, Provider<PreferencesHelper> preferencesProvider) {
        this.module = module;
        this.compatProvider = compatProvider;
        this.settingsStoreProvider = settingsStoreProvider;
        this.settingsApiProvider = settingsApiProvider;
        this.workerProvider = workerProvider;
        this.appInfoProvider = appInfoProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static NotificationSettingsRepositoryFactory create(NotificationModule module, Provider<NotificationManagerCompat> compatProvider, Provider<TokensRepository> settingsStoreProvider, Provider<NotificationSettingsApi> settingsApiProvider, Provider<OneShotWorker> workerProvider, Provider<AppInfo> appInfoProvider, Provider<PreferencesHelper> preferencesProvider) {
        return new NotificationSettingsRepositoryFactory(module, compatProvider, settingsStoreProvider, settingsApiProvider, workerProvider, appInfoProvider, preferencesProvider);
    }

    /**
     * Static path for callers that already hold all six values; they reach the module in this
     * exact order.
     */
    public static NotificationSettingsRepository provide(NotificationModule module, NotificationManagerCompat manager, TokensRepository settingsStore, NotificationSettingsApi settingsApi, OneShotWorker worker, AppInfo appInfo, PreferencesHelper preferencesHelper) {
        return Preconditions.checkNotNull(module.provideNotificationSettingsRepository(manager, settingsStore, settingsApi, worker, appInfo, preferencesHelper));
    }

    @Override
    public NotificationSettingsRepository get() {
        return provide(module, compatProvider.get(), settingsStoreProvider.get(), settingsApiProvider.get(), workerProvider.get(), appInfoProvider.get(), preferencesProvider.get());
    }
}
