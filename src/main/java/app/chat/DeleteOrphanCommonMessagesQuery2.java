/*
 * Deletes every common_message row for the bound user_key (parameter 1) and slave_id (parameter 2)
 * that has no client_text_message row with the same user_key, id and slave_id, whatever its
 * message_type.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOrphanCommonMessagesQuery2 extends SharedSQLiteStatement {
    public DeleteOrphanCommonMessagesQuery2(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND NOT EXISTS (\n            SELECT 1 FROM client_text_message \n            WHERE client_text_message.user_key = common_message.user_key \n            AND client_text_message.id = common_message.id \n            AND client_text_message.slave_id = common_message.slave_id\n        )";
    }
}
