package app.chat;

/**
 * Single shared ChatSettings instance that declares no members of its own.
 */
public final class DefaultMigrationSpec implements ChatSettings {
    public static final DefaultMigrationSpec INSTANCE = new DefaultMigrationSpec();
}
