/*
 * Room adapter that rewrites one common_message row from a CommonMessageEntity. bind fills the
 * five SET columns from the entity, turning the message kind into its stored name along the way.
 * It then binds the three key fields again for the WHERE clause, so the row is matched on
 * user_key, id and slave_id.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonMessageUpdater3 extends EntityDeletionOrUpdateAdapter {
    public final ChatRepositoryImpl3 converters;

    public CommonMessageUpdater3(ChatRepositoryImpl3 chatTypeConverters, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.converters = chatTypeConverters;
    }

    @Override
    public final String createQuery() {
        // Placeholders 1 to 5 take the new values and 6 to 8 the key of the row to change; OR
        // ABORT makes a constraint conflict abort this statement.
        StringBuilder sb = new StringBuilder("UPDATE OR ABORT `common_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`message_type` = ?,`send_at` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?");
        return sb.toString();
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        CommonMessageEntity CommonMessageEntity = (CommonMessageEntity) obj;
        statement.bindString(1, CommonMessageEntity.userKey);
        statement.bindString(2, CommonMessageEntity.id);
        statement.bindString(3, CommonMessageEntity.slaveId);
        ChatRepositoryImpl3 chatTypeConverters = this.converters;
        MessageKind enumValue = CommonMessageEntity.messageType;
        // Throws NullPointerException when no converters object was supplied, before any kind is
        // converted.
        chatTypeConverters.getClass();
        String rawValue;
        // The stored text depends on the ordinal. Reordering MessageKind constants would write
        // different names for the same message kinds, and a ninth constant throws.
        switch (enumValue.ordinal()) {
            case 0:
                rawValue = "OPERATOR_TEXT";
                break;
            case 1:
                rawValue = "OPERATOR_IMAGE";
                break;
            case 2:
                rawValue = "OPERATOR_FILE";
                break;
            case 3:
                rawValue = "CLIENT_TEXT";
                break;
            case 4:
                rawValue = "CLIENT_IMAGE";
                break;
            case 5:
                rawValue = "CLIENT_FILE";
                break;
            case 6:
                rawValue = "BOT_TEXT";
                break;
            case 7:
                rawValue = "SURVEY";
                break;
            default:
                throw new IllegalArgumentException(StringUtils.concatValue("Can't convert enum to string, unknown enum value: ", enumValue));
        }
        // Example: a kind whose ordinal is 6 takes case 6 above and is stored as the text BOT_TEXT
        // in slot 4.
        statement.bindString(4, rawValue);
        statement.bindLong(5, CommonMessageEntity.sendAt);
        // The key fields come from the same entity as the SET values, so the key columns are
        // rewritten with the values that matched the row.
        statement.bindString(6, CommonMessageEntity.userKey);
        statement.bindString(7, CommonMessageEntity.id);
        statement.bindString(8, CommonMessageEntity.slaveId);
    }
}
