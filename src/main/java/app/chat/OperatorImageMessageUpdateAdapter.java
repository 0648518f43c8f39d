/*
 * Updates one operator_image_message row from an OperatorImageMessageEntity, finding it by user
 * key, id and slave id. bind fills the fourteen SET placeholders in column order and then the
 * three key placeholders, all from the same entity, so the row keeps its key and only the other
 * columns change. OR ABORT stops the statement if a constraint fails.
 */
package app.chat;

import androidx.room.SharedSQLiteStatement;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OperatorImageMessageUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public final ChatStorageImpl dao;

    public OperatorImageMessageUpdateAdapter(ChatStorageImpl chatStorageImpl, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = chatStorageImpl;
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        // Seventeen placeholders: 1 to 14 for SET and 15 to 17 for WHERE.
        return "UPDATE OR ABORT `operator_image_message` SET `user_key` = ?,`id` = ?,`dialog_id` = ?,`slave_id` = ?,`file_url` = ?,`file_name` = ?,`file_size_in_bytes` = ?,`send_at` = ?,`progress` = ?,`is_new` = ?,`status` = ?,`operator_id` = ?,`avatar_url` = ?,`operator_name` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override // EntityDeletionOrUpdateAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object operatorImageMessageEntity) {
        String messageStatus;
        OperatorImageMessageEntity operatorImageMessageEntity2 = (OperatorImageMessageEntity) operatorImageMessageEntity;
        supportSQLiteStatement.bindString(1, operatorImageMessageEntity2.userKey);
        supportSQLiteStatement.bindString(2, operatorImageMessageEntity2.id);
        // dialogId, fileUrl, operatorId, avatarUrl and operatorName are the nullable fields; each
        // is checked and written as SQL NULL when absent.
        if (operatorImageMessageEntity2.dialogId == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, operatorImageMessageEntity2.dialogId);
        }
        supportSQLiteStatement.bindString(4, operatorImageMessageEntity2.slaveId);
        if (operatorImageMessageEntity2.fileUrl == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, operatorImageMessageEntity2.fileUrl);
        }
        supportSQLiteStatement.bindString(6, operatorImageMessageEntity2.fileName);
        // fileSize fills file_size_in_bytes; sendAt and progress are stored as numbers with no
        // range checks.
        supportSQLiteStatement.bindLong(7, operatorImageMessageEntity2.fileSize);
        supportSQLiteStatement.bindLong(8, operatorImageMessageEntity2.sendAt);
        supportSQLiteStatement.bindLong(9, operatorImageMessageEntity2.progress);
        // isNew is stored as 1 for true and 0 for false.
        supportSQLiteStatement.bindLong(10, operatorImageMessageEntity2.isNew ? 1 : 0);
        MessageStatus messageStatus2 = operatorImageMessageEntity2.status;
        // Status is stored as its constant's name, so DELIVERED becomes the text DELIVERED. The
        // default case throws IllegalArgumentException for a value outside the four, and a null
        // status throws NullPointerException at the switch.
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
        supportSQLiteStatement.bindString(11, messageStatus);
        if (operatorImageMessageEntity2.operatorId == null) {
            supportSQLiteStatement.bindNull(12);
        } else {
            supportSQLiteStatement.bindString(12, operatorImageMessageEntity2.operatorId);
        }
        if (operatorImageMessageEntity2.avatarUrl == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, operatorImageMessageEntity2.avatarUrl);
        }
        if (operatorImageMessageEntity2.operatorName == null) {
            supportSQLiteStatement.bindNull(14);
        } else {
            supportSQLiteStatement.bindString(14, operatorImageMessageEntity2.operatorName);
        }
        // The key is read again from the entity for the WHERE clause; if no row holds that key, no
        // row is changed.
        supportSQLiteStatement.bindString(15, operatorImageMessageEntity2.userKey);
        supportSQLiteStatement.bindString(16, operatorImageMessageEntity2.id);
        supportSQLiteStatement.bindString(17, operatorImageMessageEntity2.slaveId);
    }
}
