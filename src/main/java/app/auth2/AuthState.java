/*
 * Three broadcast event values, Show, LoggedIn and LoggedOut, with an entries list cached from
 * values().
 */
package app.auth2;

import app.callback.BroadcastEvent;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthState implements BroadcastEvent {
    Show, LoggedIn, LoggedOut;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
