/*
 * Three completion levels, Not, Partial and Completed. getAll returns one shared EnumEntries list
 * of them, built once in declaration order.
 */
package app.domain.event;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CompletionStatus {
    Not,
    Partial,
    Completed;

    private static final EnumEntries<CompletionStatus> allStatuses = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CompletionStatus> getAll() {
        return allStatuses;
    }
}
