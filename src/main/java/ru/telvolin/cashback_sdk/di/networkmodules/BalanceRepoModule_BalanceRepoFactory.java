/*
 * Supplies BalanceRepository by fetching an ApolloClient and passing it to
 * BalanceRepoModule.balanceRepo; a null result is rejected.
 */
package ru.telvolin.cashback_sdk.di.networkmodules;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.apollographql.apollo.ApolloClient;

import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository;

/**
 * Builds balance repo
 * Satisfies the following types:
 * <ul>
 *     <li> {@link BalanceRepository} </li>
 * </ul>
 * Requires the following types:
 * <ul>
 *     <li> {@link ApolloClient} </li>
 * </ul>
 */
public final class BalanceRepoModule_BalanceRepoFactory implements Factory<BalanceRepository> {
    private final BalanceRepoModule module;
    /**
     * Queried on every get(), so the ApolloClient used depends on how this provider is bound, not
     * on this factory.
     */
    private final Provider<ApolloClient> apolloClientProvider;

    @Override
    public BalanceRepository get() {
        return balanceRepo(module, apolloClientProvider.get());
    }

    public BalanceRepoModule_BalanceRepoFactory(BalanceRepoModule module,
            Provider<ApolloClient> apolloClientProvider) {
        this.module = module;
        this.apolloClientProvider = apolloClientProvider;
    }

    /**
     * Static path for callers that already hold the module and client; it applies the same null
     * check as get().
     */
    public static BalanceRepository balanceRepo(BalanceRepoModule module, ApolloClient apolloClient) {
        return Preconditions.checkNotNullFromProvides(module.balanceRepo(apolloClient));
    }

    public static BalanceRepoModule_BalanceRepoFactory create(BalanceRepoModule module,
            Provider<ApolloClient> apolloClientProvider) {
        // Creating the factory touches neither the provider nor the module.
        return new BalanceRepoModule_BalanceRepoFactory(module, apolloClientProvider);
    }
}
