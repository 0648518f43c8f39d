/*
 * A navigation event enum with the single value Closed and an entries list cached from values().
 */
package app.auth2;

import navigation.NavEvent;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PanelState implements NavEvent {
    Closed;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
