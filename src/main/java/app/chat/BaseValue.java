package app.chat;

public abstract class BaseValue extends ChatItem {
    public BaseValue() {
        super(0);
    }

    /**
     * The int argument is ignored; the call ends in super(0).
     */
    public BaseValue(int i) {
        this();
    }
}
