/*
 * Three error kinds, with ordinals zero to two in the order declared.
 */
package app.core.common;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorType2 {
    NotFound,
    NoInternet,
    Unexpected;

    private static final EnumEntries<ErrorType2> entries = EnumEntriesKt.enumEntries(values());
}
