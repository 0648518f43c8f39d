package app.chat;

/**
 * Three booleans, fixed at construction and never changed.
 */
public final class FeatureFlags implements ChatStateMarker2 {
   public final boolean flagOne;
   public final boolean flagTwo;
   public final boolean flagThree;

   // The first two arguments are accepted but not stored.
   public FeatureFlags(boolean first, boolean second, boolean flagOne, boolean flagTwo, boolean flagThree) {
      this.flagOne = flagOne;
      this.flagTwo = flagTwo;
      this.flagThree = flagThree;
   }
}
