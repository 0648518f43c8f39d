/*
 * Supplies a BadgeViewModel by taking a BalanceInteractor from its provider and passing it to the
 * module's provideViewModel. The static provideViewModel is the shared path, used both by get()
 * and directly by components.
 */
package ru.telvolin.cashback_sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.cashback_sdk.domain.interactors.balance.BalanceInteractor;

import app.viewmodels.BadgeViewModel;

public final class BadgeModule_ProvideViewModelFactory implements Factory<BadgeViewModel> {
  private final BadgeModule module;

  private final Provider<BalanceInteractor> balanceInteractorProvider;

  public BadgeModule_ProvideViewModelFactory(BadgeModule module,
      Provider<BalanceInteractor> balanceInteractorProvider) {
    this.module = module;
    this.balanceInteractorProvider = balanceInteractorProvider;
  }

  @Override
  public BadgeViewModel get() {
    // The interactor is requested again on each get().
    return provideViewModel(module, balanceInteractorProvider.get());
  }

  public static BadgeModule_ProvideViewModelFactory create(BadgeModule module,
      Provider<BalanceInteractor> balanceInteractorProvider) {
    return new BadgeModule_ProvideViewModelFactory(module, balanceInteractorProvider);
  }

  public static BadgeViewModel provideViewModel(BadgeModule instance,
      BalanceInteractor balanceInteractor) {
    // A null result from the module throws NullPointerException here and never reaches the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideViewModel(balanceInteractor));
  }
}
