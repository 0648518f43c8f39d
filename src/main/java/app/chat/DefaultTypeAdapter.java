package app.chat;

/**
 * Single shared ChatMarker instance that declares no members of its own.
 */
public final class DefaultTypeAdapter implements ChatMarker {
    public static final DefaultTypeAdapter INSTANCE = new DefaultTypeAdapter();
}
