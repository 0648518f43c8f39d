/*
 * Stateless implementation of ChatSettings, shared through the INSTANCE field.
 */
package app.chat;

public final class NoOpFactory implements ChatSettings {
    public static final NoOpFactory INSTANCE = new NoOpFactory();
}
