/*
 * Room update adapter that rewrites one common_message row from an entity. It finds the row by
 * user key, id and slave id and sets those columns plus message_type and send_at. It is built with
 * a MessageDao4, which the shown bind code does not read.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonMessageUpdater extends EntityDeletionOrUpdateAdapter {
    public final MessageDao4 converters;

    public CommonMessageUpdater(MessageDao4 converters, RoomDatabase database) {
        super(database);
        this.converters = converters;
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint conflict fail only this statement and roll back its own
        // change, leaving earlier statements of the transaction in place.
        return "UPDATE OR ABORT `common_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`message_type` = ?,`send_at` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        String _tmp;
        CommonMessageEntity entity = (CommonMessageEntity) value;
        statement.bindString(1, entity.userKey);
        statement.bindString(2, entity.id);
        statement.bindString(3, entity.slaveId);
        MessageKind messageType = entity.messageType;
        // The enum is mapped by ordinal to its stored name. If MessageKind constants are
        // reordered without changing this switch, the wrong name is written. Any ordinal above 7
        // throws.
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

        // The name from the switch fills the fourth placeholder; for example, MessageKind ordinal
        // 7 writes "SURVEY".
        statement.bindString(4, _tmp);
        statement.bindLong(5, entity.sendAt);
        // The last three placeholders repeat the key fields for the WHERE clause, so an entity
        // whose key has no matching row updates zero rows.
        statement.bindString(6, entity.userKey);
        statement.bindString(7, entity.id);
        statement.bindString(8, entity.slaveId);
    }
}
