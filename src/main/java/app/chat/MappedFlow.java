/*
 * Flow wrapper that collects the upstream flow through a NonServiceItemCounter, which wraps the
 * downstream collector.
 */
package app.chat;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {
   public final Flow upstream;

   public MappedFlow(Flow upstream) {
      this.upstream = upstream;
   }

   @Override
   public Object collect(FlowCollector collector, Continuation continuation) {
      Object result = this.upstream.collect(new NonServiceItemCounter(collector), continuation);
      // When collection suspends, the COROUTINE_SUSPENDED marker must be passed up unchanged.
      // Otherwise completion is reported as Unit.
      return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
   }
}
