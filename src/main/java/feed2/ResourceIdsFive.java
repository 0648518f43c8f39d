package feed2;

public final class ResourceIdsFive {
   /**
    * This is a compile-time constant, so callers inline it and need a rebuild after edits.
    */
   public static final int firstId = 2131165325;

   /** The review sheet's peek height (a 5dp dimension), the id above. */
   public static final int dimen_5dp = firstId;
}
