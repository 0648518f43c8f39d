/*
 * Builds a BalanceInteractor from a BalanceRepository through the module's
 * provideBalanceInteractor method. get() fetches the repository from its provider each time and
 * delegates to the static provideBalanceInteractor, which components can also call directly. The
 * factory keeps no result itself, so a wrapper such as DoubleCheck is what makes the interactor
 * shared.
 */
package ru.telvolin.cashback_sdk.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.cashback_sdk.domain.interactors.balance.BalanceInteractor;
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository;

public final class BalanceInteractorModule_ProvideBalanceInteractorFactory implements Factory<BalanceInteractor> {
  private final BalanceInteractorModule module;

  private final Provider<BalanceRepository> balanceRepositoryProvider;

  public BalanceInteractorModule_ProvideBalanceInteractorFactory(BalanceInteractorModule module,
      Provider<BalanceRepository> balanceRepositoryProvider) {
    this.module = module;
    this.balanceRepositoryProvider = balanceRepositoryProvider;
  }

  @Override
  public BalanceInteractor get() {
    return provideBalanceInteractor(module, balanceRepositoryProvider.get());
  }

  public static BalanceInteractorModule_ProvideBalanceInteractorFactory create(
      BalanceInteractorModule module,
      Provider<BalanceRepository> balanceRepositoryProvider) {
    return new BalanceInteractorModule_ProvideBalanceInteractorFactory(module, balanceRepositoryProvider);
  }

  public static BalanceInteractor provideBalanceInteractor(BalanceInteractorModule instance,
      BalanceRepository balanceRepository) {
    // A null interactor from the module is rejected here with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideBalanceInteractor(balanceRepository));
  }
}
