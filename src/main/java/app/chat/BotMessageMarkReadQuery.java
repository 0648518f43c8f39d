/*
 * Reusable Room update statement that marks bot text messages as read by setting is_new to 0;
 * callers bind payload_id, user_key and slave_id in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BotMessageMarkReadQuery extends SharedSQLiteStatement {
    public BotMessageMarkReadQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE bot_text_message SET is_new = 0 WHERE payload_id = ? AND user_key = ? AND slave_id = ?";
    }
}
