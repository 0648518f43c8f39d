/*
 * Builds a PushGateway through PushModule.createNotificationInteractor from a
 * NotificationRepository and an AppInfo. Each get() reads the repository provider first and the
 * AppInfo provider second, then defers to the static provide. provide throws NullPointerException
 * if the module returns null. SdkInstanceProvider.provide takes this PushGateway type as its
 * interactor.
 */
package app.di8;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;
import app.util2.PushGateway;

import push.repository.NotificationRepository;

import ru.telvolin.push.data.model.AppInfo;

/**
 * @see PushModule#createNotificationInteractor(NotificationRepository, AppInfo)
 */
@SuppressWarnings("JavadocReference")
public final class SettingsRepositoryFactory implements ScopedProviderSpi<PushGateway> {
    private final PushModule module;

    /**
     * Supplies the NotificationRepository, the type that CallbackRouterFactory produces.
     */
    private final Provider<NotificationRepository> notificationRepositoryProvider;
    private final Provider<AppInfo> appInfoProvider;

    public SettingsRepositoryFactory(PushModule module, Provider<NotificationRepository> notificationRepositoryProvider, Provider<AppInfo> appInfoProvider) {
        this.module = module;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.appInfoProvider = appInfoProvider;
    }

    public static SettingsRepositoryFactory create(PushModule module, Provider<NotificationRepository> notificationRepositoryProvider, Provider<AppInfo> appInfoProvider) {
        return new SettingsRepositoryFactory(module, notificationRepositoryProvider, appInfoProvider);
    }

    /**
     * Static path for callers that already hold both values; the arguments are forwarded unchanged
     * and in the same order.
     */
    public static PushGateway provide(PushModule module, NotificationRepository notificationRepository, AppInfo appInfo) {
        return Preconditions.checkNotNull(module.createNotificationInteractor(notificationRepository, appInfo));
    }

    @Override
    public PushGateway get() {
        return provide(module, notificationRepositoryProvider.get(), appInfoProvider.get());
    }
}
