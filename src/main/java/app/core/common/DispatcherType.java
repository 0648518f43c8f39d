/*
 * Four dispatcher kinds; entries caches them as an immutable list in declaration order.
 */
package app.core.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DispatcherType {
    Default,
    IO,
    Main,
    MainImmediate;

    private static final EnumEntries<DispatcherType> entries = EnumEntriesKt.enumEntries(values());
}
