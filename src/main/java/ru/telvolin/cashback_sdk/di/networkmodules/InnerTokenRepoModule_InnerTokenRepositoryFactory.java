/*
 * Supplies InnerTokenRepository from an Android Context through
 * InnerTokenRepoModule.innerTokenRepository, rejecting a null result.
 */
package ru.telvolin.cashback_sdk.di.networkmodules;

import android.content.Context;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository;

/**
 * Builds inner token repo
 * Satisfies the following types:
 * <ul>
 *     <li> {@link InnerTokenRepository} </li>
 * </ul>
 * Requires the following types:
 * <ul>
 *     <li> {@link Context} </li>
 * </ul>
 */
public final class InnerTokenRepoModule_InnerTokenRepositoryFactory implements Factory<InnerTokenRepository> {
    private final InnerTokenRepoModule module;
    /**
     * The Context is read from this provider at each get(), not captured at construction.
     */
    private final Provider<Context> contextProvider;

    @Override
    public InnerTokenRepository get() {
        // Every call runs the module method again; the factory keeps no instance of its own
        // between calls.
        return innerTokenRepository(module, contextProvider.get());
    }

    public InnerTokenRepoModule_InnerTokenRepositoryFactory(InnerTokenRepoModule module,
            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static InnerTokenRepoModule_InnerTokenRepositoryFactory create(InnerTokenRepoModule module,
            Provider<Context> contextProvider) {
        return new InnerTokenRepoModule_InnerTokenRepositoryFactory(module, contextProvider);
    }

    /**
     * Static form for callers that already hold a Context; it shares the null check used by get().
     */
    public static InnerTokenRepository innerTokenRepository(InnerTokenRepoModule module, Context context) {
        // NullPointerException if the module method returns null.
        return Preconditions.checkNotNullFromProvides(module.innerTokenRepository(context));
    }
}
