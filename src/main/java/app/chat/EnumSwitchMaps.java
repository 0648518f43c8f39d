/*
 * Lookup tables that turn ChatConfig.Section and ChatConfig.Capability ordinals into fixed case
 * numbers, so code can switch on these enums through an int array. Each array is sized to its
 * enum's constants and filled once when the class loads.
 */
package app.chat;

import app.chat.settings.ChatConfig;

public abstract class EnumSwitchMaps {
    public static final int[] $SwitchMap$app$chat$settings$ChatConfig$Section;
    public static final int[] $SwitchMap$app$chat$settings$ChatConfig$Capability;

    static {
        int[] sections = new int[ChatConfig.Section.values().length];
        // Each write sits in its own try, so a constant missing from the enum at runtime raises
        // NoSuchFieldError that is skipped and leaves its slot at 0.
        try {
            sections[ChatConfig.Section.APPEALS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sections[ChatConfig.Section.CALLS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sections[ChatConfig.Section.CHAT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sections[ChatConfig.Section.SUPPORT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // Any slot still 0 matches no case number and so reaches the default branch of a switch
        // that uses this table.
        $SwitchMap$app$chat$settings$ChatConfig$Section = sections;
        int[] capabilities = new int[ChatConfig.Capability.values().length];
        try {
            // Capabilities take case numbers 1 to 6 in the order listed here, independent of their
            // ordinals.
            capabilities[ChatConfig.Capability.SEND_FILE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            capabilities[ChatConfig.Capability.SEND_LOGS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            capabilities[ChatConfig.Capability.SEND_MESSAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            capabilities[ChatConfig.Capability.SHOULD_CLEAR_HISTORY_DB.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            capabilities[ChatConfig.Capability.SHOULD_SHOW_OPERATOR_NAME_AND_AVATAR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            capabilities[ChatConfig.Capability.CAN_SEND_STATUS_ONLINE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$chat$settings$ChatConfig$Capability = capabilities;
    }
}
