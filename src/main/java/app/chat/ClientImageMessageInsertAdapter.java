/*
 * Writes a ClientImageMessageEntity as one row of client_image_message with INSERT OR REPLACE, so
 * a row with the same key is replaced. bind fills the eleven placeholders in the column order of
 * createQuery, turning nullable strings into SQL NULL, the status enum into its name and the flag
 * into 1 or 0.
 */
package app.chat;

import androidx.room.SharedSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClientImageMessageInsertAdapter extends EntityInsertionAdapter {
    public final ClientFileMessageDao dao;

    public ClientImageMessageInsertAdapter(ClientFileMessageDao clientFileMessageDao, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = clientFileMessageDao;
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `client_image_message` (`user_key`,`id`,`slave_id`,`dialog_id`,`file_url`,`file_name`,`file_size_in_bytes`,`send_at`,`status`,`progress`,`is_new`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object clientImageMessageEntity) {
        String messageStatus;
        ClientImageMessageEntity clientImageMessageEntity2 = (ClientImageMessageEntity) clientImageMessageEntity;
        supportSQLiteStatement.bindString(1, clientImageMessageEntity2.userKey);
        supportSQLiteStatement.bindString(2, clientImageMessageEntity2.id);
        supportSQLiteStatement.bindString(3, clientImageMessageEntity2.slaveId);
        // Only dialogId and fileUrl are checked for null here; the other string fields go straight
        // to bindString.
        if (clientImageMessageEntity2.dialogId == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, clientImageMessageEntity2.dialogId);
        }
        if (clientImageMessageEntity2.fileUrl == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, clientImageMessageEntity2.fileUrl);
        }
        supportSQLiteStatement.bindString(6, clientImageMessageEntity2.fileName);
        // The entity's fileSize fills the file_size_in_bytes column.
        supportSQLiteStatement.bindLong(7, clientImageMessageEntity2.fileSize);
        supportSQLiteStatement.bindLong(8, clientImageMessageEntity2.sendAt);
        MessageStatus messageStatus2 = clientImageMessageEntity2.status;
        // Each known status is stored as its constant's name, so RETRYING is stored as the text
        // RETRYING. A status outside the four cases throws IllegalArgumentException, and a null
        // status makes the switch throw NullPointerException.
        switch (messageStatus2) {
            case PENDING:
                messageStatus = "PENDING";
                break;
            case DELIVERED:
                messageStatus = "DELIVERED";
                break;
            case NOT_DELIVERED:
                messageStatus = "NOT_DELIVERED";
                break;
            case RETRYING:
                messageStatus = "RETRYING";
                break;
            default:
                throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", messageStatus2));
        }
        supportSQLiteStatement.bindString(9, messageStatus);
        // progress is stored as a number, with no range check here.
        supportSQLiteStatement.bindLong(10, clientImageMessageEntity2.progress);
        // isNew true becomes 1 and false becomes 0.
        supportSQLiteStatement.bindLong(11, clientImageMessageEntity2.isNew ? 1 : 0);
    }
}
