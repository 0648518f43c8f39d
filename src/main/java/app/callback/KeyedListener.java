/*
 * Callback contract that receives a broadcast event paired with a non-null string key.
 */
package app.callback;

import org.jetbrains.annotations.NotNull;

public interface KeyedListener {
   void onResult(@NotNull String key, @NotNull BroadcastEvent event);
}
