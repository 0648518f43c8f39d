/*
 * Declares saving a login and password pair and clearing them.
 */
package app.data.api;

import org.jetbrains.annotations.NotNull;

public interface SessionStore {
    void saveCredentials(@NotNull String login, @NotNull String password);

    void clear();
}
