/*
 * Enumerates navigation sections, each tied to a fixed string name that getBiName returns.
 * valueCache holds the Kotlin EnumEntries list, built once from values() when the class loads.
 */
package navigation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum BiSection {
   MyOrders("bi_my_orders"),
   Feed("bi_feed"),
   Online("bi_online"),
   More("bi_more"),
   Favorites("bi_favorites");

   @NotNull
   private final String biName;
   private static final EnumEntries<BiSection> valueCache = EnumEntriesKt.enumEntries(values());

   private BiSection(String biName) {
      this.biName = biName;
   }

   @NotNull
   public final String getBiName() {
      return this.biName;
   }
}
