/*
 * Supplies AccessTokenRepository instances to the Dagger graph. It pulls an AccessTokenApi and an
 * InnerTokenApi from their providers and hands both to AccessTokenRepoModule.accessTokenRepo. The
 * instance get() path and the static accessTokenRepo path share the same null check, so a null
 * from the module fails fast by either route.
 */
package ru.telvolin.cashback_sdk.di.networkmodules;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.cashback_sdk.data.network.AccessTokenApi;
import ru.telvolin.cashback_sdk.data.network.InnerTokenApi;
import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository;

/**
 * Builds access token repo
 * Satisfies the following types:
 * <ul>
 *     <li> {@link AccessTokenRepository} </li>
 * </ul>
 * Requires the following types:
 * <ul>
 *     <li> {@link AccessTokenApi} </li>
 *     <li> {@link InnerTokenApi} </li>
 * </ul>
 */
public final class AccessTokenRepoModule_AccessTokenRepoFactory implements Factory<AccessTokenRepository> {
    private final AccessTokenRepoModule module;
    private final Provider<AccessTokenApi> apiProvider;
    /**
     * Providers are stored rather than their values, so each get() asks both providers again;
     * whether that gives fresh or shared objects depends on those providers.
     */
    private final Provider<InnerTokenApi> innerTokenApiProvider;

    @Override
    public AccessTokenRepository get() {
        // Java evaluates arguments left to right, so the AccessTokenApi provider is queried before
        // the InnerTokenApi provider.
        return accessTokenRepo(module, apiProvider.get(), innerTokenApiProvider.get());
    }

    public AccessTokenRepoModule_AccessTokenRepoFactory(AccessTokenRepoModule module,
            Provider<AccessTokenApi> apiProvider,
            Provider<InnerTokenApi> innerTokenApiProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.innerTokenApiProvider = innerTokenApiProvider;
    }

    public static AccessTokenRepository accessTokenRepo(AccessTokenRepoModule module, AccessTokenApi api,
            InnerTokenApi innerTokenApi) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so null never reaches consumers of the repository.
        return Preconditions.checkNotNullFromProvides(module.accessTokenRepo(api, innerTokenApi));
    }

    public static AccessTokenRepoModule_AccessTokenRepoFactory create(AccessTokenRepoModule module,
            Provider<AccessTokenApi> apiProvider,
            Provider<InnerTokenApi> innerTokenApiProvider) {
        return new AccessTokenRepoModule_AccessTokenRepoFactory(module, apiProvider, innerTokenApiProvider);
    }
}
