/*
 * Supplies the view layer's dependencies by forwarding each SsoDependencies getter to the matching
 * ServiceLocator entry, unwrapping holder objects with getValue where the locator returns them
 * that way.
 */
package ru.telvolin.sso.view;

import ru.telvolin.sso.account.IdentityTokenRepository;
import ru.telvolin.sso.account.ServiceLocator;
import ru.telvolin.sso.logger.SSOLogger;
import ru.telvolin.sso.metrica.SSOEventPublisher;
import ru.telvolin.sso.usecases.DeviceIdDependencies;
import ru.telvolin.sso.usecases.LocalAccountStore;
import ru.telvolin.sso.usecases.LoginFlow2;
import ru.telvolin.sso.usecases.SeamlessLoginExecutor;
import ru.telvolin.sso.usecases.seamless.SeamlessUseCase;
import ru.telvolin.sso.data.repository.UserRepository;

public final class DefaultSsoDependencies implements SsoDependencies {
    /**
     * Stateless singleton; every getter reads ServiceLocator at call time.
     */
    public static final DefaultSsoDependencies INSTANCE = new DefaultSsoDependencies();

    @Override
    public SeamlessUseCase getSeamlessUseCase() {
        return ServiceLocator.INSTANCE.getSeamlessAccountUseCase().getValue();
    }

    @Override
    public IdentityTokenRepository getIdentityTokenRepository() {
        return ServiceLocator.INSTANCE.getIdentityTokenRepository();
    }

    @Override
    public SSOEventPublisher getEventPublisher() {
        return ServiceLocator.INSTANCE.getSdkEventListener().getValue();
    }

    @Override
    public SSOLogger getLogger() {
        // The logger is returned straight from the locator without getValue; MobileNetworkTimer
        // checks the same call for null before logging.
        return ServiceLocator.INSTANCE.getLogger();
    }

    @Override
    public LocalAccountStore getLocalAccountStore() {
        return ServiceLocator.INSTANCE.getLocalAccountStore().getValue();
    }

    @Override
    public DeviceIdDependencies getAuthUseCase() {
        // Returns the locator's device id dependencies under the getAuthUseCase name.
        return ServiceLocator.INSTANCE.getDeviceIdDependencies().getValue();
    }

    @Override
    public UserRepository getDataRepository() {
        // Backed by the locator's account repository, exposed as a UserRepository.
        return ServiceLocator.INSTANCE.getAccountRepository().getValue();
    }

    @Override
    public LoginFlow2 getLoginFlow() {
        // Unlike the other getters, builds a new SeamlessLoginExecutor on every call around the
        // locator's auth redirect client, so each caller gets its own LoginFlow2 instance.
        return new SeamlessLoginExecutor(ServiceLocator.INSTANCE.getAuthRedirectClient().getValue());
    }
}
