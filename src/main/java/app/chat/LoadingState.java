/*
 * Stateless loading marker, shared through INSTANCE, whose instances are all equal, share one
 * fixed hash code and print as Loading.
 */
package app.chat;

public final class LoadingState extends AbstractChatBase {
    public static final LoadingState INSTANCE = new LoadingState();

    public LoadingState() {
        super(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Any LoadingState equals any other, which keeps equals consistent with the constant
            // hash code.
            return (obj instanceof LoadingState) && true;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 62746458;
    }

    @Override
    public final String toString() {
        return "Loading";
    }
}
