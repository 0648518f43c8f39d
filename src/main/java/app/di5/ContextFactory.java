package app.di5;

import android.content.Context;

/**
 * LifecycleDataSourceImpl delegate factory.
 */
public final class ContextFactory implements e8.b_2<LifecycleDataSourceImpl> {
   private final f8.a_2<Context> contextProvider;

   public ContextFactory(f8.a_2<Context> contextProvider) {
      this.contextProvider = contextProvider;
   }

   public static ContextFactory create(f8.a_2<Context> contextProvider) {
      return new ContextFactory(contextProvider);
   }

   public static LifecycleDataSourceImpl newInstance(Context context) {
      return new LifecycleDataSourceImpl(context);
   }

   @Override
   public LifecycleDataSourceImpl get() {
      // Asks the provider for a Context on every call, so each get() returns a new
      // LifecycleDataSourceImpl.
      return newInstance(this.contextProvider.get());
   }
}
