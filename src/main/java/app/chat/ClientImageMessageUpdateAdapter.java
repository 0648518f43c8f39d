/*
 * Room update adapter for the client_image_message table. createQuery supplies an UPDATE keyed on
 * user_key, id and slave_id, and bind fills its fourteen placeholders from a
 * ClientImageMessageEntity. The first eleven placeholders set every column, and the last three
 * repeat the key for the WHERE clause. The status enum is written as its name through an ordinal
 * switch.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClientImageMessageUpdateAdapter extends EntityDeletionOrUpdateAdapter {

    public final ClientFileMessageDao converters;

    public ClientImageMessageUpdateAdapter(ClientFileMessageDao converters, RoomDatabase database) {
        super(database);
        this.converters = converters;
    }

    @Override
    public final String createQuery() {
        // With UPDATE OR ABORT, a constraint violation aborts this statement instead of replacing
        // or ignoring rows.
        return "UPDATE OR ABORT `client_image_message` SET `user_key` = ?,`id` = ?,`slave_id` = ?,`dialog_id` = ?,`file_url` = ?,`file_name` = ?,`file_size_in_bytes` = ?,`send_at` = ?,`status` = ?,`progress` = ?,`is_new` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        // Room hands the entity over as Object; any other type throws ClassCastException.
        ClientImageMessageEntity entity = (ClientImageMessageEntity) value;
        statement.bindString(1, entity.userKey);
        statement.bindString(2, entity.id);
        statement.bindString(3, entity.slaveId);
        // dialog_id and file_url are the only columns given bindNull when empty. The other strings
        // are bound directly.
        String dialogId = entity.dialogId;

        String fileUrl;
        if (dialogId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, dialogId);
        }

        fileUrl = entity.fileUrl;
        if (fileUrl == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, fileUrl);
        }

        statement.bindString(6, entity.fileName);
        statement.bindLong(7, entity.fileSize);
        statement.bindLong(8, entity.sendAt);
        String statusString;
        int i;
        ClientFileMessageDao converters = this.converters;

        MessageStatus status = entity.status;
        // Converts status by ordinal: 0 gives PENDING, 1 DELIVERED, 2 NOT_DELIVERED and 3
        // RETRYING. Any other ordinal throws IllegalArgumentException naming the value.
        converters.getClass();
        i = status.ordinal();
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        statusString = "RETRYING";
                    } else {
                        throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", status));
                    }
                } else {
                    statusString = "NOT_DELIVERED";
                }
            } else {
                statusString = "DELIVERED";
            }
        } else {
            statusString = "PENDING";
        }
        statement.bindString(9, statusString);

        statement.bindLong(10, entity.progress);
        boolean isNew = entity.isNew;
        // The flag is stored as an integer, 1 for true and 0 for false.
        long l = isNew ? 1L : 0L;
        statement.bindLong(11, l);
        // Positions 12 to 14 bind the WHERE key from the same entity, so the row updated is the
        // one whose key matches the entity's own.
        statement.bindString(12, entity.userKey);
        statement.bindString(13, entity.id);
        statement.bindString(14, entity.slaveId);

    }
}
