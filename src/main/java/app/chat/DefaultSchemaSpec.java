package app.chat;

/**
 * Single shared ChatSettings instance that adds no members of its own.
 */
public final class DefaultSchemaSpec implements ChatSettings {
    public static final DefaultSchemaSpec INSTANCE = new DefaultSchemaSpec();
}
