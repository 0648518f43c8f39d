/*
 * Room insertion adapter that writes OperatorTextMessageEntity values to operator_text_message.
 * Room takes the SQL from createQuery and calls bind once per entity. bind fills the eleven
 * placeholders in column order: nullable fields become SQL NULL, and the status is stored as text.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.annotation.NonNull;

public final class OperatorTextMessageInsertAdapter extends EntityInsertionAdapter {
    public final MessageDao2 converter;

    public OperatorTextMessageInsertAdapter(MessageDao2 converter, RoomDatabase database) {
        super(database);
        this.converter = converter;
    }

    @NonNull
    @Override
    public final String createQuery() {
        // OR REPLACE means a row that collides with an existing key or unique value replaces the
        // old row instead of making the insert fail.
        return "INSERT OR REPLACE INTO `operator_text_message` (`user_key`,`id`,`dialog_id`,`slave_id`,`text`,`send_at`,`is_new`,`status`,`operator_id`,`avatar_url`,`operator_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Object o) {
        OperatorTextMessageEntity value = (OperatorTextMessageEntity) o;
        stmt.bindString(1, value.userKey);
        stmt.bindString(2, value.id);
        // dialog_id, operator_id, avatar_url and operator_name may be null and are then bound with
        // bindNull; the other strings are bound directly.
        if (value.dialogId == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, value.dialogId);
        }

        stmt.bindString(4, value.slaveId);
        stmt.bindString(5, value.text);
        stmt.bindLong(6, value.sendAt);
        // The flag is stored as an integer: isNew true stores 1, and false stores 0.
        int isNew = value.isNew ? 1 : 0;
        stmt.bindLong(7, (long) isNew);
        MessageStatus status = value.status;
        String statusString;
        // The mapping goes by ordinal: 0 to 3 become PENDING, DELIVERED, NOT_DELIVERED and
        // RETRYING, matching the names that statusFromString reads back. An ordinal above 3 throws
        // IllegalArgumentException before the status is bound.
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
                throw new IllegalArgumentException(ChatStrings.concatWithEnum(
                        "Can't convert enum to string, unknown enum value: ",
                        status));
        }

        stmt.bindString(8, statusString);
        String column = value.operatorId;
        if (column == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindString(9, column);
        }

        column = value.avatarUrl;
        if (column == null) {
            stmt.bindNull(10);
        } else {
            stmt.bindString(10, column);
        }

        column = value.operatorName;
        if (column == null) {
            stmt.bindNull(11);
        } else {
            stmt.bindString(11, column);
        }
    }
}
