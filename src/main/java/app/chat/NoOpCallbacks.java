/*
 * Shared ChatSettings instance that adds no members of its own.
 */
package app.chat;

public final class NoOpCallbacks implements ChatSettings {
    public static final NoOpCallbacks INSTANCE = new NoOpCallbacks();
}
