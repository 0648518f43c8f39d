/*
 * Writes a SystemMessageEntity as one system_message row with INSERT OR REPLACE, so a conflicting
 * row is replaced. bind fills the seven placeholders in column order, storing the event type by
 * name and isNew as 1 or 0.
 */
package app.chat;

import androidx.room.SharedSQLiteStatement;

import app.chat.model.SystemEventType;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class SystemMessageInsertAdapter extends EntityInsertionAdapter {
    public final ChatDaoHolder dao;

    public SystemMessageInsertAdapter(ChatDaoHolder chatDaoHolder, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.dao = chatDaoHolder;
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `system_message` (`user_key`,`id`,`slave_id`,`dialog_id`,`send_at`,`command_type`,`is_new`) VALUES (?,?,?,?,?,?,?)";
    }

    @Override // EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object systemMessageEntity) {
        String commandType;
        SystemMessageEntity systemMessageEntity2 = (SystemMessageEntity) systemMessageEntity;
        supportSQLiteStatement.bindString(1, systemMessageEntity2.userKey);
        supportSQLiteStatement.bindString(2, systemMessageEntity2.id);
        supportSQLiteStatement.bindString(3, systemMessageEntity2.slaveId);
        // dialogId is the only field checked for null; when absent it becomes SQL NULL.
        if (systemMessageEntity2.dialogId == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, systemMessageEntity2.dialogId);
        }
        supportSQLiteStatement.bindLong(5, systemMessageEntity2.sendAt);
        SystemEventType systemEventType = systemMessageEntity2.commandType;
        // Each of the four known event types is stored as its constant's name, so DEBUG_MODE_ON is
        // stored as the text DEBUG_MODE_ON. Any other value throws IllegalArgumentException naming
        // it, and a null type throws NullPointerException at the switch.
        switch (systemEventType) {
            case SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR:
                commandType = "SWITCHING_YOUR_DIALOG_TO_THE_OPERATOR";
                break;
            case OPERATOR_CONNECTED_TO_THE_CHAT:
                commandType = "OPERATOR_CONNECTED_TO_THE_CHAT";
                break;
            case DEBUG_MODE_ON:
                commandType = "DEBUG_MODE_ON";
                break;
            case DEBUG_MODE_OFF:
                commandType = "DEBUG_MODE_OFF";
                break;
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + systemEventType);
        }
        supportSQLiteStatement.bindString(6, commandType);
        // true is stored as 1 and false as 0.
        supportSQLiteStatement.bindLong(7, systemMessageEntity2.isNew ? 1 : 0);
    }
}
