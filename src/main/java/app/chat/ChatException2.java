package app.chat;

import ru.dortavo.mtsliveapp.R;

public abstract class ChatException2 extends Exception {
    public final String message;

    public ChatException2(Throwable cause, int titleRes, int textRes, String message) {
        this(cause, message);
    }

    // Bits 2, 4 and 8 of mask select the defaults for the two resource ids and the message
    public ChatException2(Throwable cause, int titleRes, int textRes, String message, int mask) {
        // With mask 8, message becomes null whatever is passed.
        this(cause, (mask & 2) != 0 ? R.string.error_title : titleRes, (mask & 4) != 0 ? R.string.error_text : textRes, (mask & 8) != 0 ? null : message);
    }

    /**
     * Only the cause and the message are kept; the message may be null.
     */
    public ChatException2(Throwable cause, String message) {
        super(cause);
        this.message = message;
    }
}
