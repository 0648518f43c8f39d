/*
 * Four permission kinds; getEntries returns the Kotlin EnumEntries list, built once when the class
 * initialises and kept in declaration order.
 */
package app.core.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PermissionType {
    Feed2AccessFineLocation,
    EventsFineLocation,
    VirtualTourFineLocation,
    StartupPostNotification;

    private static final EnumEntries<PermissionType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<PermissionType> getEntries() {
        return entries;
    }
}
