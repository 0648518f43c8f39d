package app.chat;

public abstract class BaseMessage extends DialogInfo {
    public BaseMessage() {
        super(0);
    }

    /**
     * The int argument is ignored; this delegates to the no-argument constructor.
     */
    public BaseMessage(int i) {
        this();
    }

    public abstract MessageStatus getStatus();
}
