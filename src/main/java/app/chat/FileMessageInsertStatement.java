/*
 * Binds a ClientFileMessageEntity into Room's insert-or-replace statement for client_file_message
 * as eleven parameters in the query's column order. A row that conflicts with a stored one on a
 * unique constraint replaces it. Re-inserting a message with new status or progress therefore
 * overwrites the stored row instead of failing.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class FileMessageInsertStatement extends EntityInsertionAdapter {
    public final ChatRepositoryImpl3 converters;

    public FileMessageInsertStatement(ChatRepositoryImpl3 chatConverters, RoomDatabase database) {
        super(database);
        this.converters = chatConverters;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        ClientFileMessageEntity clientFileMessageEntity = (ClientFileMessageEntity) obj;
        statement.bindString(1, clientFileMessageEntity.userKey);
        statement.bindString(2, clientFileMessageEntity.id);
        statement.bindString(3, clientFileMessageEntity.slaveId);
        String dialogId = clientFileMessageEntity.dialogId;
        // dialog_id and file_url may be null and are bound as SQL NULL. file_name and the three
        // key strings are bound without a check.
        if (dialogId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, dialogId);
        }
        String fileUrl = clientFileMessageEntity.fileUrl;
        if (fileUrl == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, fileUrl);
        }
        statement.bindString(6, clientFileMessageEntity.fileName);
        // Size, send time and progress all go through bindLong, so int values are widened without
        // change.
        statement.bindLong(7, clientFileMessageEntity.fileSize);
        statement.bindLong(8, clientFileMessageEntity.sendAt);
        MessageStatus messageStatus = clientFileMessageEntity.status;
        // Status text is chosen by ordinal: 0 is PENDING, 1 is DELIVERED, 2 keeps the
        // NOT_DELIVERED preset and 3 is RETRYING. Any other ordinal throws before the insert runs.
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
        statement.bindString(9, status);
        statement.bindLong(10, clientFileMessageEntity.progress);
        // The boolean is stored as 1 for true and 0 for false.
        statement.bindLong(11, clientFileMessageEntity.isNew ? 1L : 0L);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `client_file_message` (`user_key`,`id`,`slave_id`,`dialog_id`,`file_url`,`file_name`,`file_size_in_bytes`,`send_at`,`status`,`progress`,`is_new`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }
}
