/*
 * Immutable holder for a single user key string, set at construction.
 */
package app.chat;

public final class UserKeyHolder {
    public final String userKey;

    public UserKeyHolder(String userKey) {
        this.userKey = userKey;
    }
}
