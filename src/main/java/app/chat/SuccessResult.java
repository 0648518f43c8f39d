/*
 * Singleton success value: all SuccessResult instances compare equal, share one fixed hash code
 * and print as "Success".
 */
package app.chat;

public final class SuccessResult
        extends AbstractChatBase {

    public static final SuccessResult instance;

    static {
        instance = new SuccessResult();
    }

    public SuccessResult() {
        super(0);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        // Any other SuccessResult counts as equal, so a new instance equals instance.
        if (!(other instanceof SuccessResult)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -2141073887;
    }

    @Override
    public final String toString() {
        return "Success";
    }
}
