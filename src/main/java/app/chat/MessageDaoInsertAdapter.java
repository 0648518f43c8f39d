/*
 * Binds a CommonMessageEntity for MessageDao4 to a Room insert into common_message, writing the
 * key columns, the message type name and the send time. Room compiles createQuery once and calls
 * bind for each entity, so the bind order must follow the column list in that SQL.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class MessageDaoInsertAdapter extends EntityInsertionAdapter {
    public final MessageDao4 dao;

    public MessageDaoInsertAdapter(MessageDao4 messageDao4, RoomDatabase database) {
        super(database);
        this.dao = messageDao4;
    }

    @Override // EntityInsertionAdapter
    public final String createQuery() {
        // OR REPLACE removes a row that breaks a unique constraint before inserting, so saving the
        // same message again overwrites it.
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
        // The ordinal cases must follow MessageKind declaration order. Any unlisted constant
        // throws instead of storing a wrong name.
        switch (messageType.ordinal()) {
            // Example: a message whose kind has ordinal 6 is stored as the text BOT_TEXT.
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
        // The send time goes in as an integer, so SQL comparisons on send_at are numeric.
        statement.bindLong(5, commonMessageEntity.sendAt);
    }
}
