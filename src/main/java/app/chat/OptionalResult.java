package app.chat;

public abstract class OptionalResult {
    public OptionalResult() {}

    public OptionalResult(int i) {
        this();
    }

    public abstract Object getValue();

    /**
     * Returns the exception only for an ErrorResult; every other subclass yields null.
     */
    public final ChatException2 getResult() {
        OptionalResult result = this;
        if (result instanceof ErrorResult) {
            return ((ErrorResult) result).exception;
        } else {
            return null;
        }
    }
}
