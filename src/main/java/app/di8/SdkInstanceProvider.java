/*
 * Has only a static method, which builds a PushActionPresenter typed to PushHandler2 through
 * PushModule.createNotificationPresenter.
 */
package app.di8;

import app.push.events.PushEventDispatcher;
import app.push.presenter.PushActionPresenter;
import app.push.presenter.PushHandler2;
import dagger.internal.Preconditions;
import app.scoping.ScopedProviderSpi;
import app.util2.CommandProcessor;
import app.util2.PushGateway;
import app.util2.TokensInteractor;

import ru.telvolin.push.repository.settings.NotificationSettingsRepository;

/**
 * @see PushModule#createNotificationPresenter(NotificationSettingsRepository, PushGateway, TokensInteractor, PushEventDispatcher, CommandProcessor)
 */
@SuppressWarnings("JavadocReference")
public final class SdkInstanceProvider {
    /**
     * The class keeps no providers, so callers pass all five dependencies ready-made. They reach
     * the module in the same order, and a null presenter throws NullPointerException.
     * StartupFactory.provide takes a presenter of this kind to build the PushHandler2.
     */
    public static PushActionPresenter<PushHandler2> provide(PushModule module, NotificationSettingsRepository notificationSettingsRepository, PushGateway interactor, TokensInteractor tokensStore, PushEventDispatcher eventsDispatcher, CommandProcessor commandProcessor) {
        return Preconditions.checkNotNull(module.createNotificationPresenter(notificationSettingsRepository, interactor, tokensStore, eventsDispatcher, commandProcessor));
    }
}
