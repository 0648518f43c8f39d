package app.chat;

public abstract class ChatItem {
    public ChatItem() {
    }

    /**
     * The int argument is ignored; this behaves like the no-argument constructor.
     */
    public ChatItem(int i) {
        this();
    }

    public abstract String getUserKey();

    public abstract long getSendAt();

    public abstract boolean isNew();
}
