/*
 * Fills a table indexed by ChatEventType ordinal with case numbers 1 to 14. An ordinal left at 0
 * matches no case. Each entry is written in its own try, so a NoSuchFieldError on one entry leaves
 * the others in place.
 */
package app.chat;

// Maps ChatEventType ordinals to the case numbers of switches over that enum
public abstract class StatusMapping {
    public static final int[] $SwitchMap$app$chat$ChatEventType;

    static {
        // The length follows the enum's current value count. Writing index 13 needs at least 14
        // values, and an ArrayIndexOutOfBoundsException is not caught here.
        int[] map = new int[ChatEventType.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // The Companion field is read inside each try, but its value is never used.
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            // Entries are not in ordinal order: ordinal 4 gets case 7, ordinals 10 to 13 get cases
            // 8 to 11, and ordinals 7 to 9 get cases 12 to 14.
            map[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[4] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[10] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[11] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[12] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[13] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[7] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[8] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ChatEventTypeCompanion companion = ChatEventType.Companion;
            map[9] = 14;
        } catch (NoSuchFieldError e) {}
        // The table is published only after every entry has been attempted.
        $SwitchMap$app$chat$ChatEventType = map;
    }
}
