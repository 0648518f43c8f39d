/*
 * Represents the empty chat state as a value object: every EmptyState2 equals every other, all
 * share one fixed hash code and each prints as "Empty". INSTANCE is a shared instance, but the
 * constructor stays public.
 */
package app.chat;

public final class EmptyState2 extends AbstractChatBase {

  public static final EmptyState2 INSTANCE = new EmptyState2();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof EmptyState2)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1691878123;
    }

    @Override
    public final String toString() {
        return "Empty";
    }

    public EmptyState2() {
        super(0);
    }
}
