/*
 * Supplies a Function0<String> host value by giving ApolloClientModule.host a stand version
 * supplier and a Context.
 */
package ru.telvolin.cashback_sdk.di.networkmodules.common;

import android.content.Context;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import app.cashback.core.EcoModuleConfig;

public final class ApolloClientModule_HostFactory implements Factory<Function0<String>> {
  private final ApolloClientModule module;

  /**
   * Holds a provider of a function, so get() yields the stand version supplier itself, not a
   * resolved StandVersion.
   */
  private final Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider;

  private final Provider<Context> contextProvider;

  @Override
  public Function0<String> get() {
    // The host string comes from invoking the returned function; this method never evaluates it.
    return host(module, standVersionProvider.get(), contextProvider.get());
  }

  public ApolloClientModule_HostFactory(ApolloClientModule module,
      Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.standVersionProvider = standVersionProvider;
    this.contextProvider = contextProvider;
  }

  public static ApolloClientModule_HostFactory create(ApolloClientModule module,
      Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider,
      Provider<Context> contextProvider) {
    return new ApolloClientModule_HostFactory(module, standVersionProvider, contextProvider);
  }

  public static Function0<String> host(ApolloClientModule module,
      Function0<EcoModuleConfig.StandVersion> standVersion, Context context) {
    // A null function from the module raises NullPointerException; a function that later returns
    // null is not checked here.
    return Preconditions.checkNotNullFromProvides(module.host(standVersion, context));
  }
}
