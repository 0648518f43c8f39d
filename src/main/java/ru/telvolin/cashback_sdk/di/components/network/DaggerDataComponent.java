/*
 * Wires the SDK's network layer: HTTP and GraphQL clients, Retrofit, token APIs, and the
 * access-token and balance repositories. The Builder takes AppComponent and InnerTokenComponent as
 * required dependencies and five modules that default when omitted. initialize then builds
 * providers in dependency order. Stand version and Context from AppComponent, plus the inner token
 * repository from InnerTokenComponent, feed the Apollo client, the OkHttp client and the Retrofit
 * builder factory. Retrofit feeds the two token APIs and through them the access-token repository,
 * while the Apollo client feeds the balance repository. Providers wrapped in DoubleCheck create
 * their object once per component, while the host provider and the three bridge providers compute
 * anew on every request.
 */
package ru.telvolin.cashback_sdk.di.components.network;

import com.apollographql.apollo.ApolloClient;

import android.content.Context;

import app.cashback.core.EcoModuleConfig;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.Retrofit;

import ru.telvolin.cashback_sdk.data.network.AccessTokenApi;
import ru.telvolin.cashback_sdk.data.network.InnerTokenApi;
import ru.telvolin.cashback_sdk.di.components.app.AppComponent;
import ru.telvolin.cashback_sdk.di.components.innertoken.InnerTokenComponent;
import ru.telvolin.cashback_sdk.di.networkmodules.AccessTokenRepoModule;
import ru.telvolin.cashback_sdk.di.networkmodules.AccessTokenRepoModule_AccessTokenRepoFactory;
import ru.telvolin.cashback_sdk.di.networkmodules.AccessTokenRepoModule_ProvideAccessTokenRemoteAPIFactory;
import ru.telvolin.cashback_sdk.di.networkmodules.AccessTokenRepoModule_ProvideInnerTokenRemoteAPIFactory;
import ru.telvolin.cashback_sdk.di.networkmodules.BalanceRepoModule;
import ru.telvolin.cashback_sdk.di.networkmodules.BalanceRepoModule_BalanceRepoFactory;
import ru.telvolin.cashback_sdk.di.networkmodules.common.ApolloClientModule;
import ru.telvolin.cashback_sdk.di.networkmodules.common.ApolloClientModule_HostFactory;
import ru.telvolin.cashback_sdk.di.networkmodules.common.ApolloClientModule_ProvideBalanceApolloClientFactory;
import ru.telvolin.cashback_sdk.di.networkmodules.common.HttpClientModule;
import ru.telvolin.cashback_sdk.di.networkmodules.common.HttpClientModule_ProvideOkHttpClientFactory;
import ru.telvolin.cashback_sdk.di.networkmodules.common.NetworkModule;
import ru.telvolin.cashback_sdk.di.networkmodules.common.NetworkModule_ProvideGsonBuilderFactory;
import ru.telvolin.cashback_sdk.di.networkmodules.common.NetworkModule_ProvideRetrofitBuilderFactoryFactory;
import ru.telvolin.cashback_sdk.di.networkmodules.common.NetworkModule_ProvideRetrofitHttpsFactory;
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository;
import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository;
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository;

/**
 * Instances are only obtained through builder(); the private constructor prevents direct
 * construction.
 */
public final class DaggerDataComponent {
  private DaggerDataComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private ApolloClientModule apolloClientModule;

    private NetworkModule networkModule;

    private HttpClientModule httpClientModule;

    private AccessTokenRepoModule accessTokenRepoModule;

    private BalanceRepoModule balanceRepoModule;

    private AppComponent appComponent;

    /**
     * Source of the InnerTokenRepository that the Apollo and OkHttp clients receive.
     */
    private InnerTokenComponent innerTokenComponent;

    private Builder() {
    }

    public Builder apolloClientModule(ApolloClientModule apolloClientModule) {
      this.apolloClientModule = Preconditions.checkNotNull(apolloClientModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder httpClientModule(HttpClientModule httpClientModule) {
      this.httpClientModule = Preconditions.checkNotNull(httpClientModule);
      return this;
    }

    public Builder accessTokenRepoModule(AccessTokenRepoModule accessTokenRepoModule) {
      this.accessTokenRepoModule = Preconditions.checkNotNull(accessTokenRepoModule);
      return this;
    }

    public Builder balanceRepoModule(BalanceRepoModule balanceRepoModule) {
      this.balanceRepoModule = Preconditions.checkNotNull(balanceRepoModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder innerTokenComponent(InnerTokenComponent innerTokenComponent) {
      this.innerTokenComponent = Preconditions.checkNotNull(innerTokenComponent);
      return this;
    }

    public DataComponent build() {
      // Each module left unset is replaced by a default instance, so only the two component
      // dependencies must be supplied.
      if (this.apolloClientModule == null) {
        this.apolloClientModule = new ApolloClientModule();
      }
      if (this.networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (this.httpClientModule == null) {
        this.httpClientModule = new HttpClientModule();
      }
      if (this.accessTokenRepoModule == null) {
        this.accessTokenRepoModule = new AccessTokenRepoModule();
      }
      if (this.balanceRepoModule == null) {
        this.balanceRepoModule = new BalanceRepoModule();
      }
      // Both dependencies are mandatory: a missing one makes build() throw IllegalStateException
      // naming the missing class.
      Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(this.innerTokenComponent, InnerTokenComponent.class);
      return new DataComponentImpl(this.apolloClientModule, this.networkModule, this.httpClientModule, this.accessTokenRepoModule, this.balanceRepoModule, this.appComponent, this.innerTokenComponent);
    }
  }

  private static final class DataComponentImpl implements DataComponent {
    private final DataComponentImpl dataComponentImpl = this;

    private Provider<AccessTokenApi> provideAccessTokenRemoteAPIProvider;

    private Provider<Function0<EcoModuleConfig.StandVersion>> standVersionProvider;

    private Provider<Context> contextProvider;

    /**
     * Yields a function returning the host string, computed by the module from the stand version
     * and Context; it is consumed only by the Apollo client.
     */
    private Provider<Function0<String>> hostProvider;

    private Provider<InnerTokenRepository> provideInnerTokenRepositoryProvider;

    private Provider<ApolloClient> provideBalanceApolloClientProvider;

    private Provider<AccessTokenRepository> accessTokenRepoProvider;

    private Provider<BalanceRepository> balanceRepoProvider;

    private Provider<GsonBuilder> provideGsonBuilderProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<Function1<Gson, Retrofit.Builder>> provideRetrofitBuilderFactoryProvider;

    private Provider<Retrofit> provideRetrofitHttpsProvider;

    private Provider<InnerTokenApi> provideInnerTokenRemoteAPIProvider;

    private DataComponentImpl(ApolloClientModule apolloClientModule, NetworkModule networkModule,
        HttpClientModule httpClientModule, AccessTokenRepoModule accessTokenRepoModule,
        BalanceRepoModule balanceRepoModule, AppComponent appComponent,
        InnerTokenComponent innerTokenComponent) {

      initialize(apolloClientModule, networkModule, httpClientModule, accessTokenRepoModule, balanceRepoModule, appComponent, innerTokenComponent);

    }

    /**
     * The order of assignments matters. Each factory receives provider fields that must already be
     * set, for example Retrofit needs the Gson builder and builder-factory providers from the two
     * lines above it. Reordering would hand a still-null field to a factory.
     */
    private void initialize(final ApolloClientModule apolloClientModule,
        final NetworkModule networkModule, final HttpClientModule httpClientModule,
        final AccessTokenRepoModule accessTokenRepoModule,
        final BalanceRepoModule balanceRepoModule, final AppComponent appComponent,
        final InnerTokenComponent innerTokenComponent) {
      this.standVersionProvider = new StandVersionProvider(appComponent);
      this.contextProvider = new ContextProvider(appComponent);
      // Not wrapped in DoubleCheck, so each request re-runs the module's host method.
      this.hostProvider = ApolloClientModule_HostFactory.create(apolloClientModule, standVersionProvider, contextProvider);
      // This bridge caches nothing itself; whether the same repository comes back each time is
      // decided by InnerTokenComponent.
      this.provideInnerTokenRepositoryProvider = new ProvideInnerTokenRepositoryProvider(innerTokenComponent);
      // The balance Apollo client receives the host, the inner token repository, Context and stand
      // version. It is created once and reused.
      this.provideBalanceApolloClientProvider = DoubleCheck.provider(ApolloClientModule_ProvideBalanceApolloClientFactory.create(apolloClientModule, hostProvider, provideInnerTokenRepositoryProvider, contextProvider, standVersionProvider));
      this.provideGsonBuilderProvider = DoubleCheck.provider(NetworkModule_ProvideGsonBuilderFactory.create(networkModule));
      // The OkHttp client receives the same inner token repository, Context and stand version as
      // the Apollo client.
      this.provideOkHttpClientProvider = DoubleCheck.provider(HttpClientModule_ProvideOkHttpClientFactory.create(httpClientModule, provideInnerTokenRepositoryProvider, contextProvider, standVersionProvider));
      // The factory maps a Gson to a Retrofit.Builder built over the cached OkHttpClient, so every
      // Retrofit built through it shares that client.
      this.provideRetrofitBuilderFactoryProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitBuilderFactoryFactory.create(networkModule, provideOkHttpClientProvider, standVersionProvider, contextProvider));
      // The single Retrofit instance combines the cached GsonBuilder with the builder factory.
      this.provideRetrofitHttpsProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitHttpsFactory.create(networkModule, provideGsonBuilderProvider, provideRetrofitBuilderFactoryProvider));
      this.provideAccessTokenRemoteAPIProvider = DoubleCheck.provider(AccessTokenRepoModule_ProvideAccessTokenRemoteAPIFactory.create(accessTokenRepoModule, provideRetrofitHttpsProvider));
      // Both remote APIs are created from the same Retrofit instance as the access-token API
      // above.
      this.provideInnerTokenRemoteAPIProvider = DoubleCheck.provider(AccessTokenRepoModule_ProvideInnerTokenRemoteAPIFactory.create(accessTokenRepoModule, provideRetrofitHttpsProvider));
      // The access-token repository depends on both the access-token and inner-token APIs.
      this.accessTokenRepoProvider = DoubleCheck.provider(AccessTokenRepoModule_AccessTokenRepoFactory.create(accessTokenRepoModule, provideAccessTokenRemoteAPIProvider, provideInnerTokenRemoteAPIProvider));
      // The balance repository uses only the Apollo client, not Retrofit.
      this.balanceRepoProvider = DoubleCheck.provider(BalanceRepoModule_BalanceRepoFactory.create(balanceRepoModule, provideBalanceApolloClientProvider));
    }

    @Override
    public Function1<Gson, Retrofit.Builder> retrofitBuilderFactory() {
      // Returns the same cached function on every call, not a new factory.
      return provideRetrofitBuilderFactoryProvider.get();
    }

    @Override
    public Retrofit provideRetrofit() {
      return provideRetrofitHttpsProvider.get();
    }

    @Override
    public BalanceRepository provideBalanceRepository() {
      return balanceRepoProvider.get();
    }

    @Override
    public ApolloClient provideBalanceApolloClient() {
      return provideBalanceApolloClientProvider.get();
    }

    @Override
    public AccessTokenRepository provideAccessTokenRepository() {
      return accessTokenRepoProvider.get();
    }

    @Override
    public GsonBuilder provideGsonBuilder() {
      // The same GsonBuilder is returned on every call, so changes one caller makes to this
      // mutable builder are visible to later callers.
      return provideGsonBuilderProvider.get();
    }

    private static final class ProvideInnerTokenRepositoryProvider implements Provider<InnerTokenRepository> {
      private final InnerTokenComponent innerTokenComponent;

      ProvideInnerTokenRepositoryProvider(InnerTokenComponent innerTokenComponent) {
        this.innerTokenComponent = innerTokenComponent;
      }

      @Override
      public InnerTokenRepository get() {
        // Asks InnerTokenComponent on every call; a null result raises NullPointerException here.
        return Preconditions.checkNotNullFromComponent(innerTokenComponent.provideInnerTokenRepository());
      }
    }

    private static final class ContextProvider implements Provider<Context> {
      private final AppComponent appComponent;

      ContextProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Context get() {
        // Reads AppComponent on every call; a null Context fails here instead of reaching a
        // module.
        return Preconditions.checkNotNullFromComponent(appComponent.context());
      }
    }

    private static final class StandVersionProvider implements Provider<Function0<EcoModuleConfig.StandVersion>> {
      private final AppComponent appComponent;

      StandVersionProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Function0<EcoModuleConfig.StandVersion> get() {
        // Returns the function itself, not a stand version; consumers call it to read the value
        // when they need it.
        return Preconditions.checkNotNullFromComponent(appComponent.standVersion());
      }
    }
  }
}
