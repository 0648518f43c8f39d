package app.chat;

import androidx.room.RoomDatabase;

public final class OperatorTypeStore implements ChatMarker5 {
    public final RoomDatabase database;

    public OperatorTypeStore(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Reverses the names written to message_type. Matching is case-sensitive: any other string
     * throws IllegalArgumentException, and null throws NullPointerException from the switch.
     */
    public static ClientTextType parseOperatorType(String value) {
        switch (value) {
            case "SURVEY":
                return ClientTextType.SURVEY;
            case "BOT_TEXT":
                return ClientTextType.BOT_TEXT;
            case "OPERATOR_FILE":
                return ClientTextType.OPERATOR_FILE;
            case "OPERATOR_TEXT":
                return ClientTextType.OPERATOR_TEXT;
            case "OPERATOR_IMAGE":
                return ClientTextType.OPERATOR_IMAGE;
            case "CLIENT_FILE":
                return ClientTextType.CLIENT_FILE;
            case "CLIENT_TEXT":
                return ClientTextType.CLIENT_TEXT;
            case "CLIENT_IMAGE":
                return ClientTextType.CLIENT_IMAGE;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
        }
    }
}
