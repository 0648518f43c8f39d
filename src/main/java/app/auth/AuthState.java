/*
 * Navigation events for authentication being skipped or completed; entries holds both constants as
 * a list.
 */
package app.auth;

import navigation.NavEvent;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthState implements NavEvent {
    AuthenticationSkipped, Authenticated;

    private static final EnumEntries<AuthState> entries = EnumEntriesKt.enumEntries(AuthState.values());
}
