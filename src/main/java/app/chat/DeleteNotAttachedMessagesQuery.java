/*
 * Shared Room statement that removes a user's common_message rows for one slave id that no
 * client_file_message row points back to.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteNotAttachedMessagesQuery extends SharedSQLiteStatement {
    public DeleteNotAttachedMessagesQuery(RoomDatabase database) {
        super(database);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        // Argument 1 is the user key and 2 the slave id. Example: for user key u and slave id s, a
        // common_message row u, m1, s stays only while client_file_message holds a row with
        // user_key u, id m1 and slave_id s.
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND NOT EXISTS (\n            SELECT 1 FROM client_file_message \n            WHERE client_file_message.user_key = common_message.user_key \n            AND client_file_message.id = common_message.id \n            AND client_file_message.slave_id = common_message.slave_id\n        )";
    }
}
