package app.chat;

/**
 * Base for stores built on ChatItem; both constructors pass 0 to the superclass.
 */
public abstract class ChatBaseStore extends ChatItem {
    public ChatBaseStore() {
        super(0);
    }

    /**
     * The int argument is ignored; this constructor behaves the same as the no-argument one.
     */
    public ChatBaseStore(int i) {
        this();
    }

    public abstract Agent createQuery();
}
