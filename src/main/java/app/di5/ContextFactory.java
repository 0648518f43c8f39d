/*
 * Dagger factory that builds a new LifecycleDataSourceImpl from a Context fetched from the
 * injected provider.
 */
package app.di5;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * LifecycleDataSourceImpl delegate factory.
 */
public final class ContextFactory implements Factory<LifecycleDataSourceImpl> {
   private final Provider<Context> contextProvider;

   public ContextFactory(Provider<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static ContextFactory create(Provider<Context> contextProvider) {
      return new ContextFactory(contextProvider);
   }

   /**
    * Static path for callers that already hold a Context and need no provider.
    */
   public static LifecycleDataSourceImpl newInstance(Context context) {
      return new LifecycleDataSourceImpl(context);
   }

   @Override
   public LifecycleDataSourceImpl get() {
      // Each call asks the provider for a Context again and builds a fresh instance; this class
      // caches nothing.
      return newInstance(this.contextProvider.get());
   }
}
