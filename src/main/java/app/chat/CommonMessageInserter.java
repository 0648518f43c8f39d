/*
 * Room update adapter that rewrites one common_message row from a CommonMessageEntity. Its one
 * UPDATE OR ABORT statement takes eight values: five SET columns, then the three key columns again
 * for WHERE. The message kind is stored as fixed text chosen by the enum ordinal, so the ordinal
 * order and the text cases must stay in step.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonMessageInserter extends EntityDeletionOrUpdateAdapter {
    public final ChatRepository owner;

    public CommonMessageInserter(ChatRepository chatRepository, RoomDatabase database) {
        super(database);
        this.owner = chatRepository;
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation undo only this statement and raise an error,
        // leaving earlier statements of the surrounding transaction in place.
        return "UPDATE OR ABORT `common_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`message_type` = ?,`send_at` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        CommonMessageEntity commonMessageEntity = (CommonMessageEntity) entity;
        statement.bindString(1, commonMessageEntity.userKey);
        statement.bindString(2, commonMessageEntity.id);
        statement.bindString(3, commonMessageEntity.slaveId);
        // messageType must be non-null; the ordinal() call in the switch below throws
        // NullPointerException otherwise.
        MessageKind messageType = commonMessageEntity.messageType;
        String string;
        // enum constant -> stored column value
        switch (messageType.ordinal()) {
            // These cases follow MessageKind declaration order. Reordering the enum without moving
            // these cases stores the wrong string.
            case 0:
                string = "OPERATOR_TEXT";
                break;
            case 1:
                string = "OPERATOR_IMAGE";
                break;
            // Example: a kind whose ordinal is 2 binds "OPERATOR_FILE" as placeholder 4.
            case 2:
                string = "OPERATOR_FILE";
                break;
            case 3:
                string = "CLIENT_TEXT";
                break;
            case 4:
                string = "CLIENT_IMAGE";
                break;
            case 5:
                string = "CLIENT_FILE";
                break;
            case 6:
                string = "BOT_TEXT";
                break;
            case 7:
                string = "SURVEY";
                break;
            default:
                // Ordinals are never negative, so this is hit only for ordinal 8 or higher, which
                // the stored text has no value for.
                throw new IllegalArgumentException(StringUtils.concatValue("Can't convert enum to string, unknown enum value: ", messageType));
        }
        statement.bindString(4, string);
        // send_at is bound as a 64-bit integer, straight from the entity.
        statement.bindLong(5, commonMessageEntity.sendAt);
        // WHERE reuses the entity's own keys, so the key columns are written with the values they
        // already match; an entity whose keys match no row updates nothing.
        statement.bindString(6, commonMessageEntity.userKey);
        statement.bindString(7, commonMessageEntity.id);
        statement.bindString(8, commonMessageEntity.slaveId);
    }
}
