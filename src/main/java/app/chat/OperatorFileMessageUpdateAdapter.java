/*
 * Room update adapter for operator_file_message. bind fills 14 SET columns from the entity and
 * repeats user key, id and slave id as the WHERE keys at positions 15 to 17. Nullable text fields
 * are bound as SQL NULL when absent, the new flag as 1 or 0, and the status as a name chosen by
 * its ordinal.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OperatorFileMessageUpdateAdapter
        extends EntityDeletionOrUpdateAdapter {

    public final CommonMessageDao converter;

    public OperatorFileMessageUpdateAdapter(CommonMessageDao commonMessageDao, RoomDatabase database) {
        super(database);
        this.converter = commonMessageDao;
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR ABORT `operator_file_message` SET `user_key` = ?,`id` = ?,`dialog_id` = ?,`slave_id` = ?,`file_url` = ?,`file_name` = ?,`file_size_in_bytes` = ?,`send_at` = ?,`progress` = ?,`is_new` = ?,`status` = ?,`operator_id` = ?,`avatar_url` = ?,`operator_name` = ? WHERE `user_key` = ? AND `id` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        OperatorFileMessageEntity operatorFileMessage = (OperatorFileMessageEntity) obj;
        statement.bindString(1, operatorFileMessage.userKey);
        statement.bindString(2, operatorFileMessage.id);
        String str = operatorFileMessage.dialogId;
        // dialogId, fileUrl, operatorId, avatarUrl and operatorName may be null and go through
        // bindNull; fileName and the three keys are bound directly.
        if (str == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, str);
        }
        statement.bindString(4, operatorFileMessage.slaveId);
        String str2 = operatorFileMessage.fileUrl;
        if (str2 == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, str2);
        }
        statement.bindString(6, operatorFileMessage.fileName);
        // File size, send time and progress are bound as longs.
        statement.bindLong(7, operatorFileMessage.fileSize);
        statement.bindLong(8, operatorFileMessage.sendAt);
        statement.bindLong(9, operatorFileMessage.progress);
        // isNew is stored as 1 for true and 0 for false.
        statement.bindLong(10, (long) (operatorFileMessage.isNew ? 1 : 0));
        CommonMessageDao commonMessageDao = this.converter;
        MessageStatus messageStatus = operatorFileMessage.status;
        commonMessageDao.getClass();
        // Status maps by ordinal: 0 is PENDING, 1 is DELIVERED, 2 is NOT_DELIVERED and 3 is
        // RETRYING. Reordering the MessageStatus constants would change which name is stored.
        int ordinal = messageStatus.ordinal();
        String str3;
        if (ordinal == 0) {
            str3 = "PENDING";
        } else if (ordinal == 1) {
            str3 = "DELIVERED";
        } else if (ordinal == 2) {
            str3 = "NOT_DELIVERED";
        } else if (ordinal == 3) {
            str3 = "RETRYING";
        } else {
            // Any other ordinal throws IllegalArgumentException naming the status.
            throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", messageStatus));
        }
        statement.bindString(11, str3);
        String str4 = operatorFileMessage.operatorId;
        if (str4 == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, str4);
        }
        String str5 = operatorFileMessage.avatarUrl;
        if (str5 == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, str5);
        }
        String str6 = operatorFileMessage.operatorName;
        if (str6 == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, str6);
        }
        // The keys come from the same entity as the SET values, so the WHERE clause finds the row
        // whose keys equal the values just written.
        statement.bindString(15, operatorFileMessage.userKey);
        statement.bindString(16, operatorFileMessage.id);
        statement.bindString(17, operatorFileMessage.slaveId);
    }
}
