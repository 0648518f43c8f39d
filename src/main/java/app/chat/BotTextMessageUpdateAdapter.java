/*
 * Room update adapter for bot_text_message rows. createQuery gives the UPDATE text, and bind fills
 * its sixteen parameters from one BotTextMessageEntity, writing every column and matching the row
 * by user_key, payload_id, index and slave_id. Room's handle runs the statement once per entity
 * and counts the changed rows, so an entity whose key has no row changes nothing.
 */
package app.chat;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BotTextMessageUpdateAdapter extends EntityDeletionOrUpdateAdapter<BotTextMessageEntity> {
    public final DialogDao dialogDao;

    public BotTextMessageUpdateAdapter(DialogDao dao, RoomDatabase database) {
        super(database);
        this.dialogDao = dao;
    }

    @Override
    public final String createQuery() {
        // With UPDATE OR ABORT, a constraint failure ends this statement with an error instead of
        // replacing or skipping the row.
        return "UPDATE OR ABORT `bot_text_message` SET `index` = ?,`user_key` = ?,`payload_id` = ?,`slave_id` = ?,`dialog_id` = ?,`text` = ?,`send_at` = ?,`is_new` = ?,`status` = ?,`bot_id` = ?,`avatar_url` = ?,`bot_name` = ? WHERE `user_key` = ? AND `payload_id` = ? AND `index` = ? AND `slave_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, BotTextMessageEntity entity) {
        statement.bindLong(1, entity.index);
        statement.bindString(2, entity.userKey);
        statement.bindString(3, entity.payloadId);
        statement.bindString(4, entity.slaveId);
        // dialog_id, bot_id, avatar_url and bot_name may be null and are bound as SQL NULL; the
        // other strings are bound directly.
        if (entity.dialogId == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.dialogId);
        }
        statement.bindString(6, entity.text);
        statement.bindLong(7, entity.sendAt);
        statement.bindLong(8, entity.isNew ? 1L : 0L);
        MessageStatus status = entity.status;
        String statusName;
        // Status is stored by name, picked from its ordinal; for example, ordinal 2 binds
        // "NOT_DELIVERED" at parameter 9.
        switch (status.ordinal()) {
            case 0:
                statusName = "PENDING";
                break;
            case 1:
                statusName = "DELIVERED";
                break;
            case 2:
                statusName = "NOT_DELIVERED";
                break;
            case 3:
                statusName = "RETRYING";
                break;
            default:
                throw new IllegalArgumentException(ChatStrings.concatWithEnum(
                        "Can't convert enum to string, unknown enum value: ", status));
        }
        statement.bindString(9, statusName);
        if (entity.botId == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, entity.botId);
        }
        if (entity.avatarUrl == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, entity.avatarUrl);
        }
        if (entity.botName == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, entity.botName);
        }
        // Parameters 13 to 16 repeat the entity's own key, so the key columns set above keep their
        // values.
        statement.bindString(13, entity.userKey);
        statement.bindString(14, entity.payloadId);
        statement.bindLong(15, entity.index);
        statement.bindString(16, entity.slaveId);
    }
}
