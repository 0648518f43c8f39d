/*
 * Shared statement that deletes a user and slave's common_message rows whose id also appears in
 * that user and slave's bot_text_message rows. Callers bind user key and slave id twice, as
 * parameters 1 to 4.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteBotMessagesStatement extends SharedSQLiteStatement {
    public DeleteBotMessagesStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND id IN (\n            SELECT id FROM bot_text_message \n            WHERE user_key = ? AND slave_id = ?\n        )";
    }
}
