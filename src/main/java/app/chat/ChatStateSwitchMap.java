/*
 * Builds the case table used to switch on SystemEventType: each constant's ordinal slot gets a
 * case number from 1 to 4. Each assignment has its own NoSuchFieldError guard, so a missing
 * constant leaves its slot at 0 without stopping the rest.
 */
package app.chat;

import app.chat.model.SystemEventType;

public abstract class ChatStateSwitchMap {
   public static final int[] $SwitchMap$app$chat$model$SystemEventType;

   static {
      int[] map = new int[SystemEventType.values().length];
      try {
         map[SystemEventType.DEBUG_MODE_ON.ordinal()] = 1;
      } catch(NoSuchFieldError e) {
      }
      try {
         map[SystemEventType.DEBUG_MODE_OFF.ordinal()] = 2;
      } catch(NoSuchFieldError e) {
      }
      try {
         map[SystemEventType.OPERATOR_CONNECTED_TO_THE_CHAT.ordinal()] = 3;
      } catch(NoSuchFieldError e) {
      }
      try {
         map[SystemEventType.SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR.ordinal()] = 4;
      } catch(NoSuchFieldError e) {
      }
      $SwitchMap$app$chat$model$SystemEventType = map;
   }
}
