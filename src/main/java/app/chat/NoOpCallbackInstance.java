/*
 * Single shared ChatSettings implementation with no members of its own.
 */
package app.chat;

public final class NoOpCallbackInstance implements ChatSettings {

    public static final NoOpCallbackInstance INSTANCE = new NoOpCallbackInstance();
}
