package app.di8;

import app.activity.ActivityProvider;
import app.scoping.Preconditions;
import app.scoping.ScopedProviderSpi;
import app.util2.PushGateway;

import push.repository.NotificationRepository;

import ru.telvolin.push.data.model.AppInfo;

/**
 * @see PushModule#createNotificationInteractor(NotificationRepository, AppInfo)
 */
@SuppressWarnings("JavadocReference")
public final class SettingsRepositoryFactory implements ScopedProviderSpi<PushGateway> {
    /**
     * This yields a PushGateway from a NotificationRepository and an AppInfo. SdkInstanceProvider
     * takes a PushGateway as an argument, so a presenter can only be built once this value exists.
     */
    private final PushModule module;

    private final ActivityProvider<NotificationRepository> notificationRepositoryProvider;
    private final ActivityProvider<AppInfo> appInfoProvider;

    public SettingsRepositoryFactory(PushModule module, ActivityProvider<NotificationRepository> notificationRepositoryProvider, ActivityProvider<AppInfo> appInfoProvider) {
        this.module = module;
        this.notificationRepositoryProvider = notificationRepositoryProvider;
        this.appInfoProvider = appInfoProvider;
    }

    public static SettingsRepositoryFactory create(PushModule module, ActivityProvider<NotificationRepository> notificationRepositoryProvider, ActivityProvider<AppInfo> appInfoProvider) {
        return new SettingsRepositoryFactory(module, notificationRepositoryProvider, appInfoProvider);
    }

    public static PushGateway provide(PushModule module, NotificationRepository notificationRepository, AppInfo appInfo) {
        return Preconditions.checkNotNull(module.createNotificationInteractor(notificationRepository, appInfo));
    }

    @Override
    public PushGateway get() {
        // Both providers are read on every call, the repository first, and nothing is cached here.
        return provide(module, notificationRepositoryProvider.get(), appInfoProvider.get());
    }
}
