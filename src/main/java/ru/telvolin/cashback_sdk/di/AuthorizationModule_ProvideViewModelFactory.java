/*
 * Supplies an AuthorizationViewModel by taking a TokenInteractor from its provider and passing it
 * to the module's provideViewModel method. get() and the static provideViewModel share one path,
 * so a component that already holds a TokenInteractor can call the static method directly without
 * creating a factory.
 */
package ru.telvolin.cashback_sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.cashback_sdk.domain.interactors.token.TokenInteractor;

import app.viewmodels.AuthorizationViewModel;

public final class AuthorizationModule_ProvideViewModelFactory implements Factory<AuthorizationViewModel> {
  private final AuthorizationModule module;

  private final Provider<TokenInteractor> tokenInteractorProvider;

  public AuthorizationModule_ProvideViewModelFactory(AuthorizationModule module,
      Provider<TokenInteractor> tokenInteractorProvider) {
    this.module = module;
    this.tokenInteractorProvider = tokenInteractorProvider;
  }

  @Override
  public AuthorizationViewModel get() {
    // Asks the provider for a TokenInteractor on every call, so whether it is shared depends on
    // the provider passed in.
    return provideViewModel(module, tokenInteractorProvider.get());
  }

  public static AuthorizationModule_ProvideViewModelFactory create(AuthorizationModule module,
      Provider<TokenInteractor> tokenInteractorProvider) {
    return new AuthorizationModule_ProvideViewModelFactory(module, tokenInteractorProvider);
  }

  public static AuthorizationViewModel provideViewModel(AuthorizationModule instance,
      TokenInteractor tokenInteractor) {
    // A null result from the module throws NullPointerException here, so callers never receive a
    // null view model.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(tokenInteractor));
  }
}
