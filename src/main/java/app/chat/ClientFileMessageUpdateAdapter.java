/*
 * Room update adapter that writes a ClientFileMessageEntity back to client_file_message. Room
 * takes the SQL from createQuery and calls bind once per entity. The row is matched on the
 * composite key user_key, id and slave_id, and every column, the key columns included, is
 * overwritten from the entity.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;

public final class ClientFileMessageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final ChatRepositoryImpl3 converter;

    public ClientFileMessageUpdateAdapter(ChatRepositoryImpl3 converter, RoomDatabase database) {
        super(database);
        this.converter = converter;
    }

    @NonNull
    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement and undo its changes. One
        // example is moving the key onto a row that already exists.
        return "UPDATE OR ABORT `client_file_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`dialog_id` = ?,`file_url` = ?,`file_name` = ?,`file_size_in_bytes` = ?,`send_at` = ?,`status` = ?,`progress` = ?,`is_new` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Object o) {
        ClientFileMessageEntity entity = (ClientFileMessageEntity) o;
        stmt.bindString(1, entity.userKey);
        stmt.bindString(2, entity.id);
        stmt.bindString(3, entity.slaveId);
        // dialog_id and file_url may be null and are then bound with bindNull; the other columns
        // are bound directly.
        String column = entity.dialogId;

        if (column == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, column);
        }

        column = entity.fileUrl;
        if (column == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, column);
        }

        stmt.bindString(6, entity.fileName);
        stmt.bindLong(7, entity.fileSize);
        stmt.bindLong(8, entity.sendAt);

        MessageStatus status = entity.status;

        String statusString;
        // The mapping goes by ordinal: ordinals 0 to 3 stand for PENDING, DELIVERED, NOT_DELIVERED
        // and RETRYING. Reordering MessageStatus would therefore change the stored text.
        switch (status.ordinal()) {
            case 0:
                statusString = "PENDING";
                break;
            case 1:
                statusString = "DELIVERED";
                break;
            case 2:
                statusString = "NOT_DELIVERED";
                break;
            case 3:
                statusString = "RETRYING";
                break;
            default:
                throw new IllegalArgumentException(
                        ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ",
                                status));
        }

        stmt.bindString(9, statusString);
        stmt.bindLong(10, entity.progress);
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        stmt.bindLong(11, (long) (entity.isNew ? 1 : 0));
        // Parameters 12 to 14 fill the WHERE clause from the same entity, so the updated row is
        // the one whose key equals the entity's key.
        stmt.bindString(12, entity.userKey);
        stmt.bindString(13, entity.id);
        stmt.bindString(14, entity.slaveId);
    }
}
