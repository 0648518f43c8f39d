/*
 * Room update adapter for common_message rows. bind writes the entity's five columns into the SET
 * part and repeats user key, id and slave id in the WHERE part, so rows are matched by those three
 * keys. The message kind is stored as a name chosen by a switch on its ordinal.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MessageUpdateAdapter
        extends EntityDeletionOrUpdateAdapter {

    public final MessageDao2 converter;

    public MessageUpdateAdapter(MessageDao2 messageDao2, RoomDatabase database) {
        super(database);
        this.converter = messageDao2;
    }

    @Override
    public final String createQuery() {
        // UPDATE OR ABORT makes a constraint violation abort this statement with an error.
        return "UPDATE OR ABORT `common_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`message_type` = ?,`send_at` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        final CommonMessageEntity commonMessageEntity = (CommonMessageEntity) item;
        // Positions 1 to 5 fill SET in column order, and 6 to 8 repeat the keys for WHERE. Because
        // both come from the same entity, the keys are written back unchanged and the row is found
        // by them.
        statement.bindString(1, commonMessageEntity.userKey);
        statement.bindString(2, commonMessageEntity.id);
        statement.bindString(3, commonMessageEntity.slaveId);
        final MessageDao2 messageDao2 = this.converter;
        final MessageKind messageType = commonMessageEntity.messageType;
        // getClass only throws if the converter is null; the conversion itself does not use the
        // converter.
        messageDao2.getClass();
        final String string;
        // The mapping goes by ordinal, so reordering or inserting MessageKind constants changes
        // which name gets stored for existing values.
        switch (messageType.ordinal()) {
            // For example, ordinal 3 stores "CLIENT_TEXT" and ordinal 7 stores "SURVEY".
            case 0: {
                string = "OPERATOR_TEXT";
                break;
            }
            case 1: {
                string = "OPERATOR_IMAGE";
                break;
            }
            case 2: {
                string = "OPERATOR_FILE";
                break;
            }
            case 3: {
                string = "CLIENT_TEXT";
                break;
            }
            case 4: {
                string = "CLIENT_IMAGE";
                break;
            }
            case 5: {
                string = "CLIENT_FILE";
                break;
            }
            case 6: {
                string = "BOT_TEXT";
                break;
            }
            case 7: {
                string = "SURVEY";
                break;
            }
            // An ordinal outside 0 to 7 throws IllegalArgumentException naming the value.
            default: {
                String str = "Can't convert enum to string, unknown enum value: ";
                String stringValue = StringUtils.concatValue(str, messageType);
                throw new IllegalArgumentException(stringValue);
            }
        }
        statement.bindString(4, string);
        // sendAt is bound as a long.
        statement.bindLong(5, commonMessageEntity.sendAt);
        statement.bindString(6, commonMessageEntity.userKey);
        statement.bindString(7, commonMessageEntity.id);
        statement.bindString(8, commonMessageEntity.slaveId);
    }
}
