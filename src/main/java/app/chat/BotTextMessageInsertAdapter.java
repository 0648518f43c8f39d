/*
 * Binds one bot text message entity to the twelve columns of a bot_text_message row for Room's
 * insertion adapter. Room compiles createQuery once and calls bind for each entity, so bind must
 * fill every placeholder by the same index order as the column list.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class BotTextMessageInsertAdapter extends EntityInsertionAdapter {
    public final DialogDao converters;

    public BotTextMessageInsertAdapter(DialogDao converters, RoomDatabase database) {
        super(database);
        this.converters = converters;
    }

    @Override
    public final String createQuery() {
        // INSERT OR REPLACE deletes any row that conflicts on a unique key before inserting, so
        // saving a message again overwrites the stored one instead of failing.
        return "INSERT OR REPLACE INTO `bot_text_message` (`index`,`user_key`,`payload_id`,`slave_id`,`dialog_id`,`text`,`send_at`,`is_new`,`status`,`bot_id`,`avatar_url`,`bot_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        BotTextMessageEntity botTextMessageEntity = (BotTextMessageEntity) value;
        // index is an int widened to long; SQLite stores all integers as 64-bit values.
        statement.bindLong(1, (long) botTextMessageEntity.index);
        statement.bindString(2, botTextMessageEntity.userKey);
        statement.bindString(3, botTextMessageEntity.payloadId);
        statement.bindString(4, botTextMessageEntity.slaveId);
        String _tmp_p = botTextMessageEntity.dialogId;
        // dialog_id, bot_id, avatar_url and bot_name are the nullable columns, each bound as SQL
        // NULL when the field is null; the other strings are bound directly.
        if (_tmp_p == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, _tmp_p);
        }

        statement.bindString(6, botTextMessageEntity.text);
        statement.bindLong(7, botTextMessageEntity.sendAt);
        // Booleans are stored as integers: true writes 1, false writes 0.
        statement.bindLong(8, (long) (botTextMessageEntity.isNew ? 1 : 0));
        MessageStatus status = botTextMessageEntity.status;
        // Status is stored by name, picked by ordinal: ordinal 2 writes NOT_DELIVERED.
        // ChatStorageImpl.parseDeliveryStatus accepts these same four names, so this table must
        // follow MessageStatus order.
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
            // Only ordinals 0 to 3 are known; any other throws here, before the statement runs, so
            // the row is not written.
            default:
                throw new IllegalArgumentException(ChatStrings.concatWithEnum("Can't convert enum to string, unknown enum value: ", status));
        }

        statement.bindString(9, _tmp_p);
        _tmp_p = botTextMessageEntity.botId;
        if (_tmp_p == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, _tmp_p);
        }

        _tmp_p = botTextMessageEntity.avatarUrl;
        if (_tmp_p == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, _tmp_p);
        }

        _tmp_p = botTextMessageEntity.botName;
        if (_tmp_p == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, _tmp_p);
        }
    }
}
