/*
 * Maps a text id to a non-null value typed only as Object.
 */
package order.ui;

import org.jetbrains.annotations.NotNull;

public interface Resolver {
    @NotNull
    Object resolve(@NotNull String textId);
}
