/*
 * Supplies the ApolloClient by resolving four inputs and passing them to
 * ApolloClientModule.provideBalanceApolloClient: a host supplier, an InnerTokenRepository, a
 * Context and a stand version supplier. Host and stand version arrive as Function0 values, so this
 * factory never evaluates them; only the module method or what it builds can. Every get() resolves
 * all four inputs again and calls the module anew. A null client is rejected before it is
 * returned.
 */
package ru.telvolin.cashback_sdk.di.networkmodules.common;

import android.content.Context;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository;

import app.cashback.core.EcoModuleConfig;

import com.apollographql.apollo.ApolloClient;

public final class ApolloClientModule_ProvideBalanceApolloClientFactory implements Factory<ApolloClient> {
  private final ApolloClientModule module;

  /**
   * Gives the function that yields the host, not the host string itself.
   */
  private final Provider<Function0<String>> hostProvider;

  private final Provider<InnerTokenRepository> innerTokenRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider;

  @Override
  public ApolloClient get() {
    // Providers are queried in argument order: host, inner token repository, context, then stand
    // version.
    return provideBalanceApolloClient(module, hostProvider.get(), innerTokenRepositoryProvider.get(), contextProvider.get(), standVersionProvider.get());
  }

  public ApolloClientModule_ProvideBalanceApolloClientFactory(ApolloClientModule module,
      Provider<Function0<String>> hostProvider,
      Provider<InnerTokenRepository> innerTokenRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider) {
    this.module = module;
    this.hostProvider = hostProvider;
    this.innerTokenRepositoryProvider = innerTokenRepositoryProvider;
    this.contextProvider = contextProvider;
    this.standVersionProvider = standVersionProvider;
  }

  public static ApolloClientModule_ProvideBalanceApolloClientFactory create(ApolloClientModule module,
      Provider<Function0<String>> hostProvider,
      Provider<InnerTokenRepository> innerTokenRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider) {
    return new ApolloClientModule_ProvideBalanceApolloClientFactory(module, hostProvider, innerTokenRepositoryProvider, contextProvider, standVersionProvider);
  }

  /**
   * Static path for callers that already hold all four inputs; it applies the same null check as
   * get().
   */
  public static ApolloClient provideBalanceApolloClient(ApolloClientModule module,
      Function0<String> host, InnerTokenRepository innerTokenRepository, Context context,
      Function0<EcoModuleConfig.StandVersion> standVersion) {
    return Preconditions.checkNotNullFromProvides(module.provideBalanceApolloClient(host, innerTokenRepository, context, standVersion));
  }
}
