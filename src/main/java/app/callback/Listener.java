/*
 * Callback contract that receives one non-null broadcast event on each update call.
 */
package app.callback;

import org.jetbrains.annotations.NotNull;

public interface Listener {
   void onUpdate(@NotNull BroadcastEvent event);
}
