/*
 * Builds a table, one slot per ChatSection constant, giving switch case numbers: slot 2 gets case
 * 1, slot 3 case 2, slot 0 case 3 and slot 1 case 4. Any other slot stays 0.
 */
package app.chat;

public abstract class AppealSwitchMapping {
   public static final int[] $SwitchMap$app$chat$ChatSection;

   static {
      int[] map = new int[ChatSection.values().length];
      try {
         map[2] = 1;
      } catch(NoSuchFieldError e) {
      }
      try {
         ChatSection section = ChatSection.APPEALS;
         map[3] = 2;
      } catch(NoSuchFieldError e) {
      }
      try {
         ChatSection section = ChatSection.APPEALS;
         map[0] = 3;
      } catch(NoSuchFieldError e) {
      }
      try {
         ChatSection section = ChatSection.APPEALS;
         map[1] = 4;
      } catch(NoSuchFieldError e) {
      }
      $SwitchMap$app$chat$ChatSection = map;
   }
}
