package ru.telvolin.sso.view;

import ru.telvolin.sso.account.IdentityTokenRepository;
import ru.telvolin.sso.account.SsoServiceLocator;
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
     * Stateless singleton; every getter reads SsoServiceLocator at call time.
     */
    public static final DefaultSsoDependencies INSTANCE = new DefaultSsoDependencies();

    @Override
    public SeamlessUseCase getSeamlessUseCase() {
        return SsoServiceLocator.seamlessUseCaseLazy.getValue();
    }

    @Override
    public IdentityTokenRepository getIdentityTokenRepository() {
        return SsoServiceLocator.identityTokenRepository;
    }

    @Override
    public SSOEventPublisher getEventPublisher() {
        return SsoServiceLocator.eventPublisherLazy.getValue();
    }

    @Override
    public SSOLogger getLogger() {
        // Read as a plain field, not a lazy, so it can be null; callers such as MobileNetworkTimer
        // check for that.
        return SsoServiceLocator.ssoLogger;
    }

    @Override
    public LocalAccountStore getLocalAccountStore() {
        return SsoServiceLocator.localAccountStoreLazy.getValue();
    }

    @Override
    public DeviceIdDependencies getAuthUseCase() {
        return SsoServiceLocator.deviceIdDependenciesLazy.getValue();
    }

    @Override
    public UserRepository getDataRepository() {
        return SsoServiceLocator.repoLazy.getValue();
    }

    @Override
    public LoginFlow2 getLoginFlow() {
        // Builds a new SeamlessLoginExecutor on every call; only the network client is shared
        // between them.
        return new SeamlessLoginExecutor(SsoServiceLocator.networkClientLazy.getValue());
    }
}
