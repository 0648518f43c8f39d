/*
 * Wraps an upstream O9.g_2. Its b passes the caller's collector to the upstream's b, wrapped
 * together with the repository in a MappingFlowCollector2. It returns the upstream result if that
 * equals l8.b_2.f(), and Unit otherwise.
 */
package app.chat;

import kotlin.Unit;

public final class ObservableMessageFlow implements O9.g_2 {
   public final O9.g_2 upstream;
   public final OperatorImageMessageRepository repository;

   public ObservableMessageFlow(O9.g_2 upstream, OperatorImageMessageRepository repository) {
      this.upstream = upstream;
      this.repository = repository;
   }

   @Override
   public final Object b(O9.h_2 collector, k8.b_2 continuation) {
      Object result = this.upstream.b(new MappingFlowCollector2(collector, this.repository), continuation);
      return result == l8.b_2.f()?result: Unit.INSTANCE;
   }
}
