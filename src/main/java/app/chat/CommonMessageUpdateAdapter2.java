/*
 * Room update adapter for common_message rows, keyed by user_key, id and slave_id. bind fills SET
 * parameters 1 to 5 and WHERE parameters 6 to 8 from the same entity, so in effect only
 * message_type and send_at change. An entity with no matching row changes nothing, and UPDATE OR
 * ABORT stops the statement with an error on a constraint failure.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonMessageUpdateAdapter2 extends EntityDeletionOrUpdateAdapter<CommonMessageEntity> {
    public final ChatStorageImpl converters;

    public CommonMessageUpdateAdapter2(ChatStorageImpl chatStorageImpl, RoomDatabase database) {
        super(database);
        this.converters = chatStorageImpl;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `common_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`message_type` = ?,`send_at` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, CommonMessageEntity entity) {
        statement.bindString(1, entity.userKey);
        statement.bindString(2, entity.id);
        statement.bindString(3, entity.slaveId);
        MessageKind messageType = entity.messageType;
        String typeName;
        // The type is written as its name, chosen by MessageKind ordinal. Reordering the enum or
        // adding a constant without a case writes the wrong name or throws before the statement
        // runs.
        switch (messageType.ordinal()) {
            case 0:
                typeName = "OPERATOR_TEXT";
                break;
            case 1:
                typeName = "OPERATOR_IMAGE";
                break;
            case 2:
                typeName = "OPERATOR_FILE";
                break;
            case 3:
                typeName = "CLIENT_TEXT";
                break;
            case 4:
                typeName = "CLIENT_IMAGE";
                break;
            case 5:
                typeName = "CLIENT_FILE";
                break;
            case 6:
                typeName = "BOT_TEXT";
                break;
            case 7:
                typeName = "SURVEY";
                break;
            default:
                throw new IllegalArgumentException(StringUtils.concatValue(
                        "Can't convert enum to string, unknown enum value: ", messageType));
        }
        // For example, a kind with ordinal 5 binds "CLIENT_FILE" here. An unmatched ordinal has
        // already thrown, so the statement never runs.
        statement.bindString(4, typeName);
        statement.bindLong(5, entity.sendAt);
        // The WHERE key repeats the entity's user_key, id and slave_id in that order, filling
        // parameters 6 to 8.
        statement.bindString(6, entity.userKey);
        statement.bindString(7, entity.id);
        statement.bindString(8, entity.slaveId);
    }
}
