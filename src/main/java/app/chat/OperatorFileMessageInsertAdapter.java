/*
 * Binds an OperatorFileMessageEntity to a Room insert into operator_file_message, covering the
 * file details, the delivery state and the operator's optional identity. Room compiles createQuery
 * once and calls bind for each entity, so the bind order must follow the fourteen-column list in
 * that SQL. The status names written here are the ones MessageDao4.toMessageStatus reads back.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OperatorFileMessageInsertAdapter extends EntityInsertionAdapter {
    public final CommonMessageDao converter;

    public OperatorFileMessageInsertAdapter(CommonMessageDao commonMessageDao, RoomDatabase database) {
        super(database);
        this.converter = commonMessageDao;
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        // OR REPLACE overwrites a row that breaks a unique constraint instead of failing the
        // insert.
        return "INSERT OR REPLACE INTO `operator_file_message` (`user_key`,`id`,`dialog_id`,`slave_id`,`file_url`,`file_name`,`file_size_in_bytes`,`send_at`,`progress`,`is_new`,`status`,`operator_id`,`avatar_url`,`operator_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // A non-OperatorFileMessageEntity argument fails here with ClassCastException.
        OperatorFileMessageEntity operatorFileMessage = (OperatorFileMessageEntity) obj;
        statement.bindString(1, operatorFileMessage.userKey);
        statement.bindString(2, operatorFileMessage.id);
        // Nullable text fields go through bindNull, so a missing dialog id or file URL is stored
        // as SQL NULL.
        String str = operatorFileMessage.dialogId;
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
        statement.bindLong(7, operatorFileMessage.fileSize);
        statement.bindLong(8, operatorFileMessage.sendAt);
        statement.bindLong(9, operatorFileMessage.progress);
        // The flag is stored as 1 for true and 0 for false.
        statement.bindLong(10, operatorFileMessage.isNew ? 1L : 0L);
        MessageStatus status = operatorFileMessage.status;
        int iOrdinal = status.ordinal();
        // RETRYING is the starting value and is kept only for ordinal 3. Trace: ordinal 3 is not 0
        // or 1, passes the != 2 test, fails the != 3 test and keeps RETRYING; 0 gives PENDING, 1
        // DELIVERED, 2 NOT_DELIVERED, and anything above 3 throws.
        String str3 = "RETRYING";
        if (iOrdinal == 0) {
            str3 = "PENDING";
        } else if (iOrdinal == 1) {
            str3 = "DELIVERED";
        } else if (iOrdinal != 2) {
            if (iOrdinal != 3) {
                throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", status));
            }
        } else {
            str3 = "NOT_DELIVERED";
        }
        statement.bindString(11, str3);
        // Operator id, avatar and name are each optional and are stored as NULL when absent.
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
    }
}
