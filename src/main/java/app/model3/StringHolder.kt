package app.model3

public class StringHolder {

    /**
     * Stays null until someone assigns a value.
     */
    public var value: String? = null

    /** The message held for the chat to send when it opens. */
    public var message: String?
        get() = value
        set(text) {
            value = text
        }
}
