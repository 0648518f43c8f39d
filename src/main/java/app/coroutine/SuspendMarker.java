/*
 * Exposes Kotlin's coroutine-suspended marker object through a static getter on a BackgroundState
 * subclass.
 */
package app.coroutine;

import org.jetbrains.annotations.NotNull;

class SuspendMarker extends BackgroundState {
   public SuspendMarker() {
   }

   @NotNull
   public static Object getCoroutineSuspended() {
	  return CoroutineSingletons.COROUTINE_SUSPENDED;
   }
}
