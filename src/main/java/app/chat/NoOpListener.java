/*
 * Single shared ChatSettings object, INSTANCE, that declares no members of its own.
 */
package app.chat;

import org.jetbrains.annotations.NotNull;

public final class NoOpListener implements ChatSettings {
    @NotNull
    public static final NoOpListener INSTANCE = new NoOpListener();
}
