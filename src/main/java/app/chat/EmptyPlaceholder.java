package app.chat;

import java.util.UUID;

/**
 * The id generator of new messages and sessions: each id is a random UUID.
 */
public final class EmptyPlaceholder {

    public String generateUuid() {
        return UUID.randomUUID().toString();
    }
}
