/*
 * Each listed DialogEvent ordinal maps to a case number from 1 to 4; all other entries stay 0 and
 * match no case. Each NoSuchFieldError catch lets the table load even if that constant no longer
 * exists in DialogEvent.
 */
package app.chat;

import events.DialogEvent;

// Ordinal lookup table used when switching over dialog events.
public abstract class DialogEventMapping {
    public static final int[] $SwitchMap$events$DialogEvent = new int[DialogEvent.values().length];

    static {
        try {
            $SwitchMap$events$DialogEvent[DialogEvent.SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$events$DialogEvent[DialogEvent.OPERATOR_CONNECTED_TO_THE_CHAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$events$DialogEvent[DialogEvent.DEBUG_MODE_ON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$events$DialogEvent[DialogEvent.DEBUG_MODE_OFF.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
