/*
 * Assembles the badge dependency graph. The builder gathers two modules and two parent components,
 * and the implementation turns the network component's BalanceRepository into one
 * BalanceInteractor per component instance. BadgeViewModel instances are then built from that
 * interactor. The repository provider reads from the network component, the interactor factory
 * wraps it, and DoubleCheck caches the result. The network and app components are required, and
 * the modules default to new instances.
 */
package ru.telvolin.cashback_sdk.di.components.badge;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.telvolin.cashback_sdk.di.BadgeModule;
import ru.telvolin.cashback_sdk.di.BadgeModule_ProvideViewModelFactory;
import ru.telvolin.cashback_sdk.di.BalanceInteractorModule;
import ru.telvolin.cashback_sdk.di.BalanceInteractorModule_ProvideBalanceInteractorFactory;
import ru.telvolin.cashback_sdk.di.components.app.AppComponent;
import ru.telvolin.cashback_sdk.di.components.network.NetworkComponent;
import ru.telvolin.cashback_sdk.domain.interactors.balance.BalanceInteractor;
import ru.telvolin.cashback_sdk.domain.repositories.balance.BalanceRepository;

import app.viewmodels.BadgeViewModel;

public final class DaggerCoreBadgeComponent {
  private DaggerCoreBadgeComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private BadgeModule badgeModule;

    private BalanceInteractorModule balanceInteractorModule;

    private NetworkComponent networkComponent;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder badgeModule(BadgeModule module) {
      this.badgeModule = Preconditions.checkNotNull(module);
      return this;
    }

    public Builder balanceInteractorModule(BalanceInteractorModule module) {
      this.balanceInteractorModule = Preconditions.checkNotNull(module);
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

    public CoreBadgeComponent build() {
      // Unset modules get no-argument defaults, so only the two components have to be supplied.
      if (badgeModule == null) {
        this.badgeModule = new BadgeModule();
      }
      if (balanceInteractorModule == null) {
        this.balanceInteractorModule = new BalanceInteractorModule();
      }
      // Each component left unset throws IllegalStateException naming its type, and nothing is
      // built.
      Preconditions.checkBuilderRequirement(networkComponent, NetworkComponent.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new CoreBadgeComponentImpl(badgeModule, balanceInteractorModule, networkComponent, appComponent);
    }
  }

  private static final class CoreBadgeComponentImpl implements CoreBadgeComponent {
    private final CoreBadgeComponentImpl coreBadgeComponentImpl = this;

    private Provider<BalanceInteractor> provideBalanceInteractorProvider;

    private final BadgeModule badgeModule;

    private Provider<BalanceRepository> provideBalanceRepositoryProvider;

    /**
     * Only the badge module is stored as a field, because badgeViewModel() reads it on each call.
     * The other inputs reach the graph through initialize.
     */
    private CoreBadgeComponentImpl(BadgeModule badgeModuleParam, BalanceInteractorModule balanceInteractorModuleParam, NetworkComponent networkComponentParam, AppComponent     appComponentParam) {

      this.badgeModule = badgeModuleParam;
      initialize(badgeModuleParam, balanceInteractorModuleParam, networkComponentParam, appComponentParam);

    }

    private void initialize(final BadgeModule badgeModuleParam, final BalanceInteractorModule balanceInteractorModuleParam, final NetworkComponent networkComponentParam, final AppComponent appComponentParam) {
      // Created first because the interactor factory captures this provider when it is built.
      this.provideBalanceRepositoryProvider = new ProvideBalanceRepositoryProvider(networkComponentParam);
      // On the first get(), DoubleCheck calls the factory, which fetches the repository once and
      // builds the interactor. Later calls return that same interactor.
      this.provideBalanceInteractorProvider = DoubleCheck.provider(BalanceInteractorModule_ProvideBalanceInteractorFactory.create(balanceInteractorModuleParam, provideBalanceRepositoryProvider));
    }

    @Override
    public BadgeViewModel badgeViewModel() {
      // Each call goes into the module again, while the interactor argument is always the cached
      // one.
      return BadgeModule_ProvideViewModelFactory.provideViewModel(badgeModule, provideBalanceInteractorProvider.get());
    }

    /**
     * Bridges the network component's provideBalanceRepository to a Provider and throws
     * NullPointerException if it returns null. It does no caching of its own.
     */
    private static final class ProvideBalanceRepositoryProvider implements Provider<BalanceRepository> {
      private final NetworkComponent networkComponent;

      ProvideBalanceRepositoryProvider(NetworkComponent networkComponent) {
        this.networkComponent = networkComponent;
      }

      @Override
      public BalanceRepository get() {
        return Preconditions.checkNotNullFromComponent(networkComponent.provideBalanceRepository());
      }
    }
  }
}
