/*
 * Binds a CommonMessageEntity into Room's insert-or-replace statement for common_message as five
 * parameters in the query's column order. The message kind is written as text. OR REPLACE means a
 * row that conflicts with a stored one on a unique constraint replaces it instead of aborting the
 * insert.
 */
package app.chat;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CommonMessageInsertStatement extends EntityInsertionAdapter {
    public final CommonMessageDao converters;

    public CommonMessageInsertStatement(CommonMessageDao commonMessageDao, RoomDatabase database) {
        super(database);
        this.converters = commonMessageDao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        CommonMessageEntity commonMessageEntity = (CommonMessageEntity) obj;
        // The three key strings are bound directly, with no null handling.
        statement.bindString(1, commonMessageEntity.userKey);
        statement.bindString(2, commonMessageEntity.id);
        statement.bindString(3, commonMessageEntity.slaveId);
        MessageKind messageKind = commonMessageEntity.messageType;
        String str;
        // The kind text is picked by ordinal, with 0 through 7 mapping in order from OPERATOR_TEXT
        // to SURVEY. For example, ordinal 4 stores CLIENT_IMAGE. Any ordinal outside 0..7 throws,
        // so the insert never runs with an unmapped kind.
        switch (messageKind.ordinal()) {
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
                throw new IllegalArgumentException(StringUtils.concatValue("Can't convert enum to string, unknown enum value: ", messageKind));
        }
        statement.bindString(4, str);
        // send_at is bound as a long straight from the entity.
        statement.bindLong(5, commonMessageEntity.sendAt);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `common_message` (`user_key`,`id`,`slave_id`,`message_type`,`send_at`) VALUES (?,?,?,?,?)";
    }
}
