/*
 * Supplies TokenInteractor, which consumes both token repositories. It pulls an
 * AccessTokenRepository and an InnerTokenRepository from their providers and passes them to
 * TokenInteractorModule.provideTokenInteractor. Both repository providers are queried on each
 * get(), so building one interactor may trigger whatever construction those providers perform,
 * unless they are bound to reuse instances. A null interactor is rejected before it is returned.
 */
package ru.telvolin.cashback_sdk.di.networkmodules;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.cashback_sdk.domain.interactors.token.TokenInteractor;
import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository;
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository;

/**
 * Builds token interactor
 * Satisfies the following types:
 * <ul>
 *     <li> {@link TokenInteractor} </li>
 * </ul>
 * Requires the following types:
 * <ul>
 *     <li> {@link AccessTokenRepository} </li>
 *     <li> {@link InnerTokenRepository} </li>
 * </ul>
 */
public final class TokenInteractorModule_ProvideTokenInteractorFactory implements Factory<TokenInteractor> {
    private final TokenInteractorModule module;
    private final Provider<AccessTokenRepository> accessTokenRepositoryProvider;
    /**
     * Both repository providers are held unresolved until get() is called.
     */
    private final Provider<InnerTokenRepository> innerTokenRepositoryProvider;

    @Override
    public TokenInteractor get() {
        // The AccessTokenRepository provider is queried first, then the InnerTokenRepository
        // provider, following left-to-right argument evaluation.
        return provideTokenInteractor(module, accessTokenRepositoryProvider.get(), innerTokenRepositoryProvider.get());
    }

    public TokenInteractorModule_ProvideTokenInteractorFactory(TokenInteractorModule module,
            Provider<AccessTokenRepository> accessTokenRepositoryProvider,
            Provider<InnerTokenRepository> innerTokenRepositoryProvider) {
        this.module = module;
        this.accessTokenRepositoryProvider = accessTokenRepositoryProvider;
        this.innerTokenRepositoryProvider = innerTokenRepositoryProvider;
    }

    public static TokenInteractorModule_ProvideTokenInteractorFactory create(TokenInteractorModule module,
            Provider<AccessTokenRepository> accessTokenRepositoryProvider,
            Provider<InnerTokenRepository> innerTokenRepositoryProvider) {
        return new TokenInteractorModule_ProvideTokenInteractorFactory(module, accessTokenRepositoryProvider,
                innerTokenRepositoryProvider);
    }

    public static TokenInteractor provideTokenInteractor(TokenInteractorModule module,
            AccessTokenRepository accessTokenRepository, InnerTokenRepository innerTokenRepository) {
        // A null interactor from the module becomes a NullPointerException here, so it is never
        // injected.
        return Preconditions.checkNotNullFromProvides(module.provideTokenInteractor(accessTokenRepository, innerTokenRepository));
    }
}
