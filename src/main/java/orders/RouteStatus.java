/*
 * Two-state route status; its Kotlin entries list is built once from values() and returned as the
 * same object by each getEntries call.
 */
package orders;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum RouteStatus {
    Actual,
    Archive;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<RouteStatus> getEntries() {
        return entries;
    }
}
