/*
 * Builds the core app component from a Context and a StandVersionModule supplied through its
 * builder. build() refuses to run until both are set, then hands them to the implementation. The
 * implementation returns the stored Context as is and asks the module for the stand-version
 * function on every call.
 */
package ru.telvolin.cashback_sdk.di.components.app;

import android.content.Context;

import app.cashback.core.EcoModuleConfig;

import dagger.internal.Preconditions;

import kotlin.jvm.functions.Function0;

import ru.telvolin.cashback_sdk.di.StandVersionModule;
import ru.telvolin.cashback_sdk.di.StandVersionModule_ProvideProdFactory;

public final class DaggerCoreAppComponent {
  private DaggerCoreAppComponent() {
  }

  public static CoreAppComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements CoreAppComponent.Builder {
    private Context application;

    private StandVersionModule standVersionModule;

    @Override
    public Builder application(Context context) {
      // Null is rejected at once with NullPointerException, so a field that has been set is never
      // null.
      this.application = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public Builder standVersionModule(StandVersionModule standVersionModule) {
      this.standVersionModule = Preconditions.checkNotNull(standVersionModule);
      return this;
    }

    @Override
    public CoreAppComponent build() {
      // Each missing requirement throws IllegalStateException naming the missing type. The
      // StandVersionModule gets no default instance, so the caller must always supply one.
      Preconditions.checkBuilderRequirement(application, Context.class);
      Preconditions.checkBuilderRequirement(standVersionModule, StandVersionModule.class);

      return new CoreAppComponentImpl(standVersionModule, application);
    }
  }

  private static final class CoreAppComponentImpl implements CoreAppComponent {
    private final CoreAppComponentImpl coreAppComponentImpl = this;

    private final Context application;

    private final StandVersionModule standVersionModule;

    private CoreAppComponentImpl(StandVersionModule standVersionModule, Context application) {

      this.application = application;
      this.standVersionModule = standVersionModule;
    }

    @Override
    public Context context() {
      return application;
    }

    @Override
    public Function0<EcoModuleConfig.StandVersion> standVersion() {
      // Not cached: each call runs provideProd on the module again and returns whatever it
      // produces.
      return StandVersionModule_ProvideProdFactory.provideProd(standVersionModule);
    }
  }
}
