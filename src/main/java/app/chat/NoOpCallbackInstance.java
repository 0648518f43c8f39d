package app.chat;

/**
 * Shared single instance that adds no behaviour of its own.
 */
public final class NoOpCallbackInstance implements ChatSchemaCallback {

    public static final NoOpCallbackInstance INSTANCE = new NoOpCallbackInstance();
}
