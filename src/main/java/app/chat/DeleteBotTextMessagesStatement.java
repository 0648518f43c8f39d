/*
 * Reusable Room statement that deletes every bot_text_message row for one user_key and slave_id,
 * bound at positions 1 and 2.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBotTextMessagesStatement extends SharedSQLiteStatement {

    public DeleteBotTextMessagesStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM bot_text_message WHERE user_key = ? AND slave_id = ?";
    }

}
