/*
 * Supplies OkHttpClient by handing an InnerTokenRepository, a Context and a stand version supplier
 * to HttpClientModule.provideOkHttpClient. Each get() queries all three providers and calls the
 * module again, so the factory itself keeps no client between calls. Any reuse comes from how this
 * binding is used. A null client is rejected.
 */
package ru.telvolin.cashback_sdk.di.networkmodules.common;

import android.content.Context;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository;

import app.cashback.core.EcoModuleConfig;

public final class HttpClientModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final HttpClientModule module;

  private final Provider<InnerTokenRepository> innerTokenRepositoryProvider;

  private final Provider<Context> contextProvider;

  /**
   * A provider of a supplier: get() yields the Function0, and its StandVersion is read only when
   * someone invokes it.
   */
  private final Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider;

  @Override
  public OkHttpClient get() {
    // Arguments are resolved left to right: repository, context, stand version.
    return provideOkHttpClient(module, innerTokenRepositoryProvider.get(), contextProvider.get(), standVersionProvider.get());
  }

  public HttpClientModule_ProvideOkHttpClientFactory(HttpClientModule module,
      Provider<InnerTokenRepository> innerTokenRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider) {
    this.module = module;
    this.innerTokenRepositoryProvider = innerTokenRepositoryProvider;
    this.contextProvider = contextProvider;
    this.standVersionProvider = standVersionProvider;
  }

  public static HttpClientModule_ProvideOkHttpClientFactory create(HttpClientModule module,
      Provider<InnerTokenRepository> innerTokenRepositoryProvider,
      Provider<Context> contextProvider,
      Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider) {
    return new HttpClientModule_ProvideOkHttpClientFactory(module, innerTokenRepositoryProvider, contextProvider, standVersionProvider);
  }

  public static OkHttpClient provideOkHttpClient(HttpClientModule module,
      InnerTokenRepository innerTokenRepository, Context context,
      Function0<EcoModuleConfig.StandVersion> standVersion) {
    // NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(module.provideOkHttpClient(innerTokenRepository, context, standVersion));
  }
}
