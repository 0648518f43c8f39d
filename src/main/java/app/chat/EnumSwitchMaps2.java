/*
 * Builds int tables sized to several chat enums in a static initializer that runs once at class
 * load. The ChatFeature table, which maps each constant's ordinal to a case number from 1 to 5, is
 * the one stored in the public field for switch statements to index.
 */
package app.chat;

// Ordinal lookup tables used by switch statements over the chat enums.
public abstract class EnumSwitchMaps2 {
    /**
     * Indexed by ChatFeature.ordinal(); a switch reads the entry and matches the case number it
     * finds.
     */
    public static final int[] $SwitchMap$sf$PermissionStatus;

    static {
        // These tables set fixed indexes rather than looking up ordinal(), so their entries line
        // up with the enums' declaration order only.
        int[] is = new int[PermissionStatus.values().length];
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PermissionStatus status = PermissionStatus.GRANTED;
            is[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PermissionStatus status = PermissionStatus.GRANTED;
            is[1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            PermissionStatus status = PermissionStatus.GRANTED;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        int[] is1 = new int[ToggleState.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ToggleState state = ToggleState.ON;
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] is2 = new int[ResultStatus.values().length];
        try {
            is2[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus result = ResultStatus.SUCCESS;
            is2[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ResultStatus result = ResultStatus.SUCCESS;
            is2[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] is3 = new int[OnlineStatus.values().length];
        try {
            is3[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            OnlineStatus onlineStatus = OnlineStatus.ONLINE;
            is3[1] = 2;
        } catch (NoSuchFieldError e) {}
        // Entries are keyed by ordinal(), so the case numbers stay attached to the right constants
        // if ChatFeature is reordered.
        int[] is4 = new int[ChatFeature.values().length];
        // Each entry sits in its own try, so a constant missing at run time (NoSuchFieldError)
        // leaves only its slot at 0, which matches no case, and the remaining entries are still
        // filled.
        try {
            is4[ChatFeature.SEND_FILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is4[ChatFeature.SEND_MESSAGE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is4[ChatFeature.SHOULD_SHOW_OPERATOR_NAME_AND_AVATAR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is4[ChatFeature.CAN_SEND_STATUS_ONLINE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is4[ChatFeature.CAN_SEND_STATUS_TYPING.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        // The field receives the ChatFeature table.
        $SwitchMap$sf$PermissionStatus = is4;
    }
}
