/*
 * Assembles the authorization dependency graph. A builder gathers modules and parent components,
 * and the implementation combines repositories from the network and inner-token components into
 * one TokenInteractor per component instance. Every AuthorizationViewModel is built around that
 * interactor. The repository providers read from the parent components, the TokenInteractor
 * factory joins them, and DoubleCheck keeps the result. The network, app and inner-token
 * components must be set before build(), while the two modules fall back to new default instances.
 */
package ru.telvolin.cashback_sdk.di.components.authorization;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.cashback_sdk.di.AuthorizationModule;
import ru.telvolin.cashback_sdk.di.AuthorizationModule_ProvideViewModelFactory;
import ru.telvolin.cashback_sdk.di.components.app.AppComponent;
import ru.telvolin.cashback_sdk.di.components.innertoken.InnerTokenComponent;
import ru.telvolin.cashback_sdk.di.components.network.NetworkComponent;
import ru.telvolin.cashback_sdk.di.networkmodules.TokenInteractorModule;
import ru.telvolin.cashback_sdk.di.networkmodules.TokenInteractorModule_ProvideTokenInteractorFactory;
import ru.telvolin.cashback_sdk.domain.interactors.token.TokenInteractor;
import ru.telvolin.cashback_sdk.domain.repositories.user.AccessTokenRepository;
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository;

import app.viewmodels.AuthorizationViewModel;

public final class DaggerCoreAuthorizationComponent {
  private DaggerCoreAuthorizationComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Takes its inputs in any order. Each setter rejects null, so a null field at build() means that
   * setter was never called.
   */
  public static final class Builder {
    private TokenInteractorModule tokenInteractorModule;

    private AuthorizationModule authorizationModule;

    private NetworkComponent networkComponent;

    private AppComponent appComponent;

    private InnerTokenComponent innerTokenComponent;

    private Builder() {
    }

    public Builder tokenInteractorModule(TokenInteractorModule module) {
      this.tokenInteractorModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder authorizationModule(AuthorizationModule module) {
      this.authorizationModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder networkComponent(NetworkComponent networkComponent) {
      this.networkComponent = Preconditions.checkNotNull(networkComponent);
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

    public CoreAuthorizationComponent build() {
      // Modules left unset are created with their no-argument constructors, so callers set them
      // only to substitute their own instances.
      if (tokenInteractorModule == null) {
        this.tokenInteractorModule = new TokenInteractorModule();
      }
      if (authorizationModule == null) {
        this.authorizationModule = new AuthorizationModule();
      }
      // Components have no default. Each unset one throws IllegalStateException here, before any
      // provider is created.
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(innerTokenComponent, InnerTokenComponent.class);
      return new CoreAuthorizationComponentImpl(tokenInteractorModule, authorizationModule, networkComponent, appComponent, innerTokenComponent);
    }
  }

  private static final class CoreAuthorizationComponentImpl implements CoreAuthorizationComponent {
    private final CoreAuthorizationComponentImpl coreAuthorizationComponentImpl = this;

    private Provider<TokenInteractor> provideTokenInteractorProvider;

    private final AuthorizationModule authorizationModule;

    private Provider<AccessTokenRepository> provideAccessTokenRepositoryProvider;

    private Provider<InnerTokenRepository> provideInnerTokenRepositoryProvider;

    /**
     * Only the authorization module is kept as a field, because authorizationViewModel() calls it
     * directly. The other inputs live on inside the providers that initialize creates.
     */
    private CoreAuthorizationComponentImpl(TokenInteractorModule tokenInteractorModuleParam, AuthorizationModule authorizationModuleParam, NetworkComponent networkComponentParam, AppComponent    appComponentParam, InnerTokenComponent innerTokenComponentParam) {

      this.authorizationModule = authorizationModuleParam;
      initialize(tokenInteractorModuleParam, authorizationModuleParam, networkComponentParam, appComponentParam, innerTokenComponentParam);

    }

    private void initialize(final TokenInteractorModule tokenInteractorModuleParam, final AuthorizationModule authorizationModuleParam, final NetworkComponent networkComponentParam, final AppComponent appComponentParam, final InnerTokenComponent innerTokenComponentParam) {
      // The repository providers must exist before the interactor factory is created, because the
      // factory captures them as its arguments.
      this.provideAccessTokenRepositoryProvider = new ProvideAccessTokenRepositoryProvider(networkComponentParam);
      this.provideInnerTokenRepositoryProvider = new ProvideInnerTokenRepositoryProvider(innerTokenComponentParam);
      // DoubleCheck runs the factory once, on the first get(), and returns the cached
      // TokenInteractor after that. So each repository is fetched from its parent component only
      // at that first call.
      this.provideTokenInteractorProvider = DoubleCheck.provider(TokenInteractorModule_ProvideTokenInteractorFactory.create(tokenInteractorModuleParam, provideAccessTokenRepositoryProvider, provideInnerTokenRepositoryProvider));
    }

    @Override
    public AuthorizationViewModel authorizationViewModel() {
      // The interactor is shared, but the view model is not cached. Each call runs the module's
      // provideViewModel again and returns whatever it produces, while the interactor stays the
      // same.
      return AuthorizationModule_ProvideViewModelFactory.provideViewModel(authorizationModule, provideTokenInteractorProvider.get());
    }

    /**
     * Adapts the network component's provision method to a Provider. A null repository throws
     * NullPointerException in get().
     */
    private static final class ProvideAccessTokenRepositoryProvider implements Provider<AccessTokenRepository> {
      private final NetworkComponent networkComponent;

      ProvideAccessTokenRepositoryProvider(NetworkComponent networkComponent) {
        this.networkComponent = networkComponent;
      }

      @Override
      public AccessTokenRepository get() {
        return Preconditions.checkNotNullFromComponent(networkComponent.provideAccessTokenRepository());
      }
    }

    /**
     * The same kind of adapter for the inner-token component. It holds no cache, so caching comes
     * only from the DoubleCheck around the interactor.
     */
    private static final class ProvideInnerTokenRepositoryProvider implements Provider<InnerTokenRepository> {
      private final InnerTokenComponent innerTokenComponent;

      ProvideInnerTokenRepositoryProvider(InnerTokenComponent innerTokenComponent) {
        this.innerTokenComponent = innerTokenComponent;
      }

      @Override
      public InnerTokenRepository get() {
        return Preconditions.checkNotNullFromComponent(innerTokenComponent.provideInnerTokenRepository());
      }
    }
  }
}
