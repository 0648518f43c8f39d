/*
 * Holds a database and parses stored message type names back into MessageKind.
 */
package app.chat;

import androidx.room.RoomDatabase;

public final class OperatorTypeStore implements ChatMarker5 {
    public final RoomDatabase database;

    public OperatorTypeStore(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Inverse of the ordinal-to-name tables in the common_message update adapters; each of the
     * eight names maps to the constant of the same name.
     */
    public static MessageKind parseOperatorType(String value) {
        switch (value) {
            case "SURVEY":
                return MessageKind.SURVEY;
            case "BOT_TEXT":
                return MessageKind.BOT_TEXT;
            case "OPERATOR_FILE":
                return MessageKind.OPERATOR_FILE;
            case "OPERATOR_TEXT":
                return MessageKind.OPERATOR_TEXT;
            case "OPERATOR_IMAGE":
                return MessageKind.OPERATOR_IMAGE;
            case "CLIENT_FILE":
                return MessageKind.CLIENT_FILE;
            case "CLIENT_TEXT":
                return MessageKind.CLIENT_TEXT;
            case "CLIENT_IMAGE":
                return MessageKind.CLIENT_IMAGE;
            default:
                // Any other name throws IllegalArgumentException; a null value throws
                // NullPointerException from the String switch before any case is tested.
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }
}
