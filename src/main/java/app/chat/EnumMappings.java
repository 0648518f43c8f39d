/*
 * When the class loads, builds tables that turn an enum constant's runtime ordinal into a fixed
 * case number, so switches keep selecting the right case if constants are reordered. Each table
 * has one slot per constant present at runtime. Listed constants get 1, 2, 3 and so on, and every
 * other slot stays 0. Each assignment is caught on its own for NoSuchFieldError, so a constant
 * that is missing at runtime only leaves its case unmatched and does not stop the class from
 * initializing.
 */
package app.chat;

import protocol.EventType;
import protocol.MessageType;
import protocol.OperationType;
import app.chat.SenderType;

// Ordinal lookup tables used by switches over the protocol enums.
public abstract class EnumMappings {
    public static final int[] $SwitchMap$protocol$OperationType;
    public static final int[] $SwitchMap$protocol$MessageType;
    public static final int[] $SwitchMap$protocol$SenderType;
    public static final int[] $SwitchMap$protocol$EventType;

    static {
        // Example: if PUSH has ordinal 2 at runtime, operationTypes[2] becomes 1, and a switch
        // reading case 1 still selects PUSH.
        int[] operationTypes = new int[OperationType.values().length];
        try {
            operationTypes[OperationType.PUSH.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            operationTypes[OperationType.UPDATE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            operationTypes[OperationType.PATCH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$protocol$OperationType = operationTypes;
        int[] messageTypes = new int[MessageType.values().length];
        try {
            messageTypes[MessageType.TEXT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[MessageType.FILE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[MessageType.COMMAND.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[MessageType.SURVEY.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[MessageType.SUGGESTION.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            messageTypes[MessageType.CLOSE_CHAT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$protocol$MessageType = messageTypes;
        // SenderType is the app.chat type imported above, while the other three enums come from
        // the protocol package.
        int[] senderTypes = new int[SenderType.values().length];
        try {
            senderTypes[SenderType.CLIENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            senderTypes[SenderType.OPERATOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            senderTypes[SenderType.SYSTEM.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            senderTypes[SenderType.BOT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$protocol$SenderType = senderTypes;
        // Only UPDATE_STATUS is mapped, so every other EventType ordinal reads 0.
        int[] eventTypes = new int[EventType.values().length];
        try {
            eventTypes[EventType.UPDATE_STATUS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$protocol$EventType = eventTypes;
    }
}
