/*
 * Exception type whose constructors all end in the two-argument form, which hands the cause and
 * message to the parent together with fixed values 0, 0 and 6.
 */
package app.chat;

public final class ChatException
        extends ChatException2 {

    public ChatException() {
        this(null, null);
    }

    public ChatException(Throwable th) {
        this(th, null);
    }

    public ChatException(Throwable th, int n) {
        // An odd flag drops the cause, so ChatException(th, 1) has no cause, while
        // ChatException(th, 2) keeps it.
        this((n & 1) != 0 ? null : th, null);
    }

    public ChatException(Throwable th, String message) {
        super(th, 0, 0, message, 6);
    }
}
