/*
 * Supplies a single InnerTokenRepository built from an AppComponent's Context and an
 * InnerTokenRepoModule. The Builder collects both inputs, and build() passes them to
 * InnerComponentImpl, whose constructor wires its providers once. The Context provider is not
 * cached, so it reads the AppComponent on each request. The repository provider is wrapped in
 * DoubleCheck, so every provideInnerTokenRepository call on one component returns the same
 * instance.
 */
package ru.telvolin.cashback_sdk.di.components.innertoken;

import android.content.Context;

import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import ru.telvolin.cashback_sdk.di.components.app.AppComponent;
import ru.telvolin.cashback_sdk.di.networkmodules.InnerTokenRepoModule;
import ru.telvolin.cashback_sdk.di.networkmodules.InnerTokenRepoModule_InnerTokenRepositoryFactory;
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository;

public final class DaggerInnerComponent {
  private DaggerInnerComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private InnerTokenRepoModule innerTokenRepoModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here at once, not later during build().
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder innerTokenRepoModule(InnerTokenRepoModule innerTokenRepoModule) {
      this.innerTokenRepoModule = Preconditions.checkNotNull(innerTokenRepoModule);
      return this;
    }

    public InnerComponent build() {
      // When no module was supplied, a new default instance is used, so callers may skip
      // innerTokenRepoModule(...).
      if (this.innerTokenRepoModule == null) {
        this.innerTokenRepoModule = new InnerTokenRepoModule();
      }
      // The AppComponent has no default: build() throws IllegalStateException if appComponent(...)
      // was never called.
      Preconditions.checkBuilderRequirement(this.appComponent, AppComponent.class);
      return new InnerComponentImpl(this.innerTokenRepoModule, this.appComponent);
    }
  }

  private static final class InnerComponentImpl implements InnerComponent {
    private final InnerComponentImpl innerComponentImpl = this;

    private Provider<Context> contextProvider;

    private Provider<InnerTokenRepository> innerTokenRepositoryProvider;

    private InnerComponentImpl(InnerTokenRepoModule innerTokenRepoModule,
        AppComponent appComponent) {

      initialize(innerTokenRepoModule, appComponent);

    }

    private void initialize(final InnerTokenRepoModule innerTokenRepoModule,
        final AppComponent appComponent) {
      this.contextProvider = new ContextProvider(appComponent);
      // DoubleCheck runs the factory on the first get() and returns that same repository
      // afterwards, so the repository lives as long as this component.
      this.innerTokenRepositoryProvider = DoubleCheck.provider(InnerTokenRepoModule_InnerTokenRepositoryFactory.create(innerTokenRepoModule, contextProvider));
    }

    @Override
    public InnerTokenRepository provideInnerTokenRepository() {
      return innerTokenRepositoryProvider.get();
    }

    private static final class ContextProvider implements Provider<Context> {
      private final AppComponent appComponent;

      ContextProvider(AppComponent appComponent) {
        this.appComponent = appComponent;
      }

      @Override
      public Context get() {
        // context() is re-read on every call, and a null result raises NullPointerException here
        // instead of reaching the module.
        return Preconditions.checkNotNullFromComponent(appComponent.context());
      }
    }
  }
}
