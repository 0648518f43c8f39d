/*
 * Updates one row of common_message from an entity, matching the row by user key, id and slave id.
 * Room takes the SQL from createQuery and calls bind for each entity.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonMessageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final CommonMessageDao operationMapper;

    public CommonMessageUpdateAdapter(CommonMessageDao operationMapper, RoomDatabase database) {
        super(database);
        this.operationMapper = operationMapper;
    }

    @Override
    public String createQuery() {
        // Placeholders 6 to 8 take the same key values as 1 to 3, so the key stays as it is and
        // only message_type and send_at change. OR ABORT fails the statement on a constraint
        // conflict.
        return "UPDATE OR ABORT `common_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`message_type` = ?,`send_at` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        CommonMessageEntity entity = (CommonMessageEntity) value;
        stmt.bindString(1, entity.userKey);
        stmt.bindString(2, entity.id);
        stmt.bindString(3, entity.slaveId);
        CommonMessageDao mapper = this.operationMapper;
        MessageKind messageType = entity.messageType;
        // getClass on the mapper field only throws NullPointerException when the field is null.
        mapper.getClass();
        String typeName;
        // Ordinals 0 to 7 map to the stored type names; for example, ordinal 3 becomes
        // CLIENT_TEXT. Any other ordinal throws, so a new constant needs a case here.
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
                throw new IllegalArgumentException(StringUtils.concatValue("Can't convert enum to string, unknown enum value: ", messageType));
        }

        stmt.bindString(4, typeName);
        stmt.bindLong(5, entity.sendAt);
        stmt.bindString(6, entity.userKey);
        stmt.bindString(7, entity.id);
        stmt.bindString(8, entity.slaveId);
    }
}
