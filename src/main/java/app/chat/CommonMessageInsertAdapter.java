/*
 * Binds a CommonMessageEntity to a Room insert into common_message that writes the key columns,
 * the message type name and the send time. Room compiles createQuery once and calls bind for each
 * entity, so the bind order must follow the column list in that SQL.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonMessageInsertAdapter extends EntityInsertionAdapter {
    public final ClientFileMessageDao converter;

    public CommonMessageInsertAdapter(ClientFileMessageDao clientFileMessageDao, RoomDatabase database) {
        super(database);
        this.converter = clientFileMessageDao;
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        // OR REPLACE deletes a row that breaks a unique constraint and inserts this one in its
        // place, so a repeated insert overwrites the row instead of failing.
        return "INSERT OR REPLACE INTO `common_message` (`user_key`,`id`,`slave_id`,`message_type`,`send_at`) VALUES (?,?,?,?,?)";
    }

    @Override // EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // A non-CommonMessageEntity argument fails here with ClassCastException.
        CommonMessageEntity commonMessageEntity = (CommonMessageEntity) obj;
        statement.bindString(1, commonMessageEntity.userKey);
        statement.bindString(2, commonMessageEntity.id);
        statement.bindString(3, commonMessageEntity.slaveId);
        MessageKind messageType = commonMessageEntity.messageType;
        String str;
        // The enum is stored by name, not ordinal. The case numbers must follow MessageKind
        // declaration order. A constant added without a case here throws.
        switch (messageType.ordinal()) {
            // Example: a message whose kind has ordinal 3 is stored as the text CLIENT_TEXT.
            case 0:
                str = "OPERATOR_TEXT";
                break;
            case 1:
                str = "OPERATOR_IMAGE";
                break;
            case 2:
                str = "OPERATOR_FILE";
                break;
            case 3:
                str = "CLIENT_TEXT";
                break;
            case 4:
                str = "CLIENT_IMAGE";
                break;
            case 5:
                str = "CLIENT_FILE";
                break;
            case 6:
                str = "BOT_TEXT";
                break;
            case 7:
                str = "SURVEY";
                break;
            default:
                throw new IllegalArgumentException(StringUtils.concatValue("Can't convert enum to string, unknown enum value: ", messageType));
        }
        statement.bindString(4, str);
        // sendAt is bound as an integer, which keeps ordering by send time numeric in SQL.
        statement.bindLong(5, commonMessageEntity.sendAt);
    }
}
