/*
 * Writes one client text message entity into client_text_message, binding eight values in column
 * order. Room takes the SQL from createQuery and calls bind per entity.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class TextMessageInsertAdapter extends EntityInsertionAdapter {
    /**
     * Its only use in bind is the null check below.
     */
    public final MessageDao4 statusMapper;

    public TextMessageInsertAdapter(MessageDao4 statusMapper, RoomDatabase database) {
        super(database);
        this.statusMapper = statusMapper;
    }

    @Override
    public String createQuery() {
        return "INSERT OR REPLACE INTO `client_text_message` (`user_key`,`id`,`slave_id`,`dialog_id`,`text`,`send_at`,`status`,`is_new`) VALUES (?,?,?,?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object value) {
        ClientTextMessageEntity entity = (ClientTextMessageEntity) value;
        stmt.bindString(1, entity.userKey);
        stmt.bindString(2, entity.id);
        stmt.bindString(3, entity.slaveId);
        // dialog_id and text may be null and are written as SQL NULL. user_key, id and slave_id
        // are bound unchecked and must be non-null.
        String text = entity.dialogId;
        if (text == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, text);
        }

        text = entity.text;
        if (text == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, text);
        }

        stmt.bindLong(6, entity.sendAt);
        MessageDao4 mapper = this.statusMapper;
        MessageStatus status = entity.status;
        // getClass throws NullPointerException when the mapper field is null.
        mapper.getClass();
        int ordinal = status.ordinal();
        String statusName;
        // Ordinal 0 is stored as PENDING, 1 as DELIVERED, 2 as NOT_DELIVERED and 3 as RETRYING,
        // the same texts ResetPendingStatusQuery matches. Any other ordinal throws.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", status));
                    }

                    statusName = "RETRYING";
                } else {
                    statusName = "NOT_DELIVERED";
                }
            } else {
                statusName = "DELIVERED";
            }
        } else {
            statusName = "PENDING";
        }

        stmt.bindString(7, statusName);
        long isNew;
        // isNew is stored as 1 or 0.
        if (entity.isNew) {
            isNew = 1L;
        } else {
            isNew = 0L;
        }

        stmt.bindLong(8, isNew);
    }
}
