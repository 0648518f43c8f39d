/*
 * Lists the services the view layer obtains: seamless login, identity tokens, events, logging,
 * local account storage, device id data, user data and a login flow. DefaultSsoDependencies fills
 * each from ServiceLocator, and hosts hand an instance out through DialogMarker.getRouter.
 */
package ru.telvolin.sso.view;

import ru.telvolin.sso.account.IdentityTokenRepository;
import ru.telvolin.sso.data.repository.UserRepository;
import ru.telvolin.sso.logger.SSOLogger;
import ru.telvolin.sso.metrica.SSOEventPublisher;
import ru.telvolin.sso.usecases.DeviceIdDependencies;
import ru.telvolin.sso.usecases.LocalAccountStore;
import ru.telvolin.sso.usecases.LoginFlow2;
import ru.telvolin.sso.usecases.seamless.SeamlessUseCase;

/**
 * Зависимости, которые используются в слое view
 */
public interface SsoDependencies {
    SeamlessUseCase getSeamlessUseCase();
    IdentityTokenRepository getIdentityTokenRepository();
    SSOEventPublisher getEventPublisher();
    SSOLogger getLogger();
    LocalAccountStore getLocalAccountStore();
    /**
     * Typed as DeviceIdDependencies; the default implementation reads the locator's device id
     * entry.
     */
    DeviceIdDependencies getAuthUseCase();
    UserRepository getDataRepository();
    LoginFlow2 getLoginFlow();
}
