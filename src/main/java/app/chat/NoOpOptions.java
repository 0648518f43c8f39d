/*
 * Stateless implementation of ChatMarker, shared through the INSTANCE field.
 */
package app.chat;

public final class NoOpOptions implements ChatMarker {
    public static final NoOpOptions INSTANCE = new NoOpOptions();
}
