/*
 * Lists three navigation levels, Root, Bottom and Tab, and caches their EnumEntries once when the
 * class loads.
 */
package navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum NavLevel {
   Root,
   Bottom,
   Tab;

   private static final EnumEntries<NavLevel> valueCache = EnumEntriesKt.enumEntries(values());
}
