/*
 * Distinguishes whether a signature mismatch concerns this app or another app.
 */
package ru.telvolin.sso.data;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum WrongSignReason {
    THIS_APP,
    ANOTHER_APP;

    /**
     * Built once from values() and shared by every getEntries call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<WrongSignReason> getEntries() {
        return $ENTRIES;
    }
}
