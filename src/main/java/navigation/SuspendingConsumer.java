/*
 * Lets a plain NavEvent handler act as a Kotlin flow collector. The static helper makes the call
 * and returns Unit rather than the suspended marker.
 */
package navigation;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import org.jetbrains.annotations.NotNull;

public interface SuspendingConsumer extends FlowCollector<NavEvent> {
   static Object processSuspending(SuspendingConsumer consumer, NavEvent event, Continuation<? super Unit> continuation) {
      // The boolean from process is dropped and the continuation goes unused, so emit ends the
      // same way whether or not the event was handled.
      consumer.process(event);
      return Unit.INSTANCE;
   }

   // Hands each collected event to process without suspending.
   @Override
   default Object emit(@NotNull NavEvent event, @NotNull Continuation<? super Unit> continuation) {
      return processSuspending(this, event, continuation);
   }

   boolean process(@NotNull NavEvent event);
}
