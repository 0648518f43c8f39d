/*
 * Wraps an upstream O9.g_2. Its b passes the caller's collector to the upstream's b, wrapped with
 * the repository in an ItemListMapperFlow. It returns the upstream result if that equals
 * l8.b_2.f(), and Unit otherwise.
 */
package app.chat;

import kotlin.Unit;

public final class ObservableMessageFlowSecondary implements O9.g_2 {
   public final OperatorTextMessageRepository repository;
   public final O9.g_2 upstream;

   public ObservableMessageFlowSecondary(O9.g_2 upstream, OperatorTextMessageRepository repository) {
      this.upstream = upstream;
      this.repository = repository;
   }

   @Override
   public final Object b(O9.h_2 collector, k8.b_2 continuation) {
      Object result = this.upstream.b(new ItemListMapperFlow(collector, this.repository), continuation);
      return result == l8.b_2.f()?result: Unit.INSTANCE;
   }
}
