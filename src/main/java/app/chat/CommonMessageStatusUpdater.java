/*
 * Updates one common_message row to an entity's values through Room's update adapter. The row is
 * found by user key, id and slave id, and the SET clause writes those same three key columns plus
 * message_type and send_at.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonMessageStatusUpdater extends EntityDeletionOrUpdateAdapter {
    public final ClientFileMessageDao converters;

    public CommonMessageStatusUpdater(ClientFileMessageDao converters, RoomDatabase database) {
        super(database);
        this.converters = converters;
    }

    @Override
    public final String createQuery() {
        // UPDATE OR ABORT stops the statement on a constraint conflict and undoes its changes; a
        // key matching no row changes nothing.
        return "UPDATE OR ABORT `common_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`message_type` = ?,`send_at` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // The cast throws ClassCastException if Room passes anything other than a
        // CommonMessageEntity.
        CommonMessageEntity entity = (CommonMessageEntity) value;
        statement.bindString(1, entity.userKey);
        statement.bindString(2, entity.id);
        statement.bindString(3, entity.slaveId);
        MessageKind messageType = entity.messageType;
        String _tmp;
        // This ordinal-to-name table must stay in step with the MessageKind order and with
        // OperatorTypeStore.parseOperatorType, which reads the names back. Unknown ordinals throw.
        switch (messageType.ordinal()) {
            case 0:
                _tmp = "OPERATOR_TEXT";
                break;
            case 1:
                _tmp = "OPERATOR_IMAGE";
                break;
            case 2:
                _tmp = "OPERATOR_FILE";
                break;
            case 3:
                _tmp = "CLIENT_TEXT";
                break;
            case 4:
                _tmp = "CLIENT_IMAGE";
                break;
            case 5:
                _tmp = "CLIENT_FILE";
                break;
            case 6:
                _tmp = "BOT_TEXT";
                break;
            case 7:
                _tmp = "SURVEY";
                break;
            default:
                throw new IllegalArgumentException(StringUtils.concatValue("Can't convert enum to string, unknown enum value: ", messageType));
        }

        // message_type is stored by name, so a row holds "CLIENT_FILE" for ordinal 5, never the
        // number.
        statement.bindString(4, _tmp);
        statement.bindLong(5, entity.sendAt);
        // Placeholders 6 to 8 feed the WHERE clause from the same fields as 1 to 3, so the row is
        // found by the entity's current key and the key columns are rewritten with their own
        // values.
        statement.bindString(6, entity.userKey);
        statement.bindString(7, entity.id);
        statement.bindString(8, entity.slaveId);
    }
}
