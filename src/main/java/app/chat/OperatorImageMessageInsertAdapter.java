/*
 * Binds an operator image message entity to the fourteen columns of one operator_image_message row
 * for Room's insertion adapter. A row with the same key is replaced rather than rejected.
 * ChatStorageImpl creates this adapter with itself and its database and holds it in a field.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class OperatorImageMessageInsertAdapter extends EntityInsertionAdapter {
    public final ChatStorageImpl converters;

    public OperatorImageMessageInsertAdapter(ChatStorageImpl converters, RoomDatabase database) {
        super(database);
        this.converters = converters;
    }

    @Override
    public final String createQuery() {
        // Fourteen columns and fourteen placeholders; the bind indices below follow this column
        // order, so adding a column means renumbering every later index.
        return "INSERT OR REPLACE INTO `operator_image_message` (`user_key`,`id`,`dialog_id`,`slave_id`,`file_url`,`file_name`,`file_size_in_bytes`,`send_at`,`progress`,`is_new`,`status`,`operator_id`,`avatar_url`,`operator_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        OperatorImageMessageEntity operatorImageMessageEntity = (OperatorImageMessageEntity) value;
        statement.bindString(1, operatorImageMessageEntity.userKey);
        statement.bindString(2, operatorImageMessageEntity.id);
        // dialog_id, file_url, operator_id, avatar_url and operator_name are the nullable columns,
        // each bound as SQL NULL when the field is null.
        String _tmp_p = operatorImageMessageEntity.dialogId;
        if (_tmp_p == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, _tmp_p);
        }

        statement.bindString(4, operatorImageMessageEntity.slaveId);
        _tmp_p = operatorImageMessageEntity.fileUrl;
        if (_tmp_p == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, _tmp_p);
        }

        // file_name, unlike file_url, is bound without a null check, so the entity must always
        // carry a name.
        statement.bindString(6, operatorImageMessageEntity.fileName);
        // File size, send time and progress are bound as raw longs; no range is checked here.
        statement.bindLong(7, operatorImageMessageEntity.fileSize);
        statement.bindLong(8, operatorImageMessageEntity.sendAt);
        statement.bindLong(9, operatorImageMessageEntity.progress);
        // is_new is stored as 1 for true and 0 for false.
        statement.bindLong(10, (long) (operatorImageMessageEntity.isNew ? 1 : 0));
        MessageStatus status = operatorImageMessageEntity.status;
        // Status ordinals map to 0 PENDING, 1 DELIVERED, 2 NOT_DELIVERED and 3 RETRYING, the names
        // ChatStorageImpl.parseDeliveryStatus reads back.
        switch (status.ordinal()) {
            case 0:
                _tmp_p = "PENDING";
                break;
            case 1:
                _tmp_p = "DELIVERED";
                break;
            case 2:
                _tmp_p = "NOT_DELIVERED";
                break;
            case 3:
                _tmp_p = "RETRYING";
                break;
            default:
                // An ordinal above 3 throws before the statement runs, so no row is written.
                throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", status));
        }

        statement.bindString(11, _tmp_p);
        _tmp_p = operatorImageMessageEntity.operatorId;
        if (_tmp_p == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, _tmp_p);
        }

        _tmp_p = operatorImageMessageEntity.avatarUrl;
        if (_tmp_p == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, _tmp_p);
        }

        // The last nullable column; after it, all fourteen placeholders are bound.
        _tmp_p = operatorImageMessageEntity.operatorName;
        if (_tmp_p == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, _tmp_p);
        }
    }
}
