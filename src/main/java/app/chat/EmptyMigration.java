package app.chat;

/**
 * Shared BaseEntity instance, built through its int constructor with zero.
 */
public final class EmptyMigration extends BaseEntity {
    public static final EmptyMigration INSTANCE = new EmptyMigration();

    public EmptyMigration() {
        super(0);
    }
}
