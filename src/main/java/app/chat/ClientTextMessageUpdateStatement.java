/*
 * Binds a ClientTextMessageEntity into Room's update statement for client_text_message. Parameters
 * 1 to 8 carry the new column values and 9 to 11 carry the key that locates the row. The key
 * columns are therefore both rewritten and matched on. OR ABORT makes a constraint violation fail
 * the statement.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClientTextMessageUpdateStatement extends EntityDeletionOrUpdateAdapter {
    public final MessageDao4 converters;

    public ClientTextMessageUpdateStatement(MessageDao4 messageDao4, RoomDatabase database) {
        super(database);
        this.converters = messageDao4;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        ClientTextMessageEntity clientTextMessageEntity = (ClientTextMessageEntity) obj;
        statement.bindString(1, clientTextMessageEntity.userKey);
        statement.bindString(2, clientTextMessageEntity.id);
        statement.bindString(3, clientTextMessageEntity.slaveId);
        String dialogId = clientTextMessageEntity.dialogId;
        // dialog_id and text may be null and are bound as SQL NULL. The three key strings are
        // bound without a check.
        if (dialogId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, dialogId);
        }
        String text = clientTextMessageEntity.text;
        if (text == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, text);
        }
        statement.bindLong(6, clientTextMessageEntity.sendAt);
        MessageStatus messageStatus = clientTextMessageEntity.status;
        // Status is stored as text chosen by ordinal: 0 is PENDING, 1 is DELIVERED, 2 keeps the
        // NOT_DELIVERED preset and 3 is RETRYING. Any other ordinal throws before anything runs,
        // so an unmapped status never reaches the table.
        int ordinal = messageStatus.ordinal();
        String status = "NOT_DELIVERED";
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal == 3) {
                        status = "RETRYING";
                    } else {
                        throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", messageStatus));
                    }
                }
            } else {
                status = "DELIVERED";
            }
        } else {
            status = "PENDING";
        }
        statement.bindString(7, status);
        // The boolean is stored as an integer, 1 for true and 0 for false.
        statement.bindLong(8, clientTextMessageEntity.isNew ? 1L : 0L);
        // The WHERE clause receives the same user_key, id and slave_id values, so the row is found
        // by the key the entity already holds.
        statement.bindString(9, clientTextMessageEntity.userKey);
        statement.bindString(10, clientTextMessageEntity.id);
        statement.bindString(11, clientTextMessageEntity.slaveId);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `client_text_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`dialog_id` = ?,`text` = ?,`send_at` = ?,`status` = ?,`is_new` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }
}
