/*
 * Three show sizes, Big, Medium and Small; an EnumEntries list of them is built once at class
 * initialisation.
 */
package app.domain.event;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ShowSize {
    /**
     * Большой
     */
    Big,

    /**
     * Средний
     */
    Medium,

    /**
     * Маленький
     */
    Small;

    private static final EnumEntries allSizes = EnumEntriesKt.enumEntries(values());
}
