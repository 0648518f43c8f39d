/*
 * Singleton state with no fields; it passes 0 to its base class.
 */
package app.chat;

public final class EmptyState extends AbstractBaseState {
    public static final EmptyState INSTANCE = new EmptyState();

    public EmptyState() {
        super(0);
    }
}
