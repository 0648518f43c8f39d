/*
 * Reusable Room statement that deletes every answer_option row for one user_key and slave_id.
 * Callers bind those values at positions 1 and 2.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAnswerOptionsStatement extends SharedSQLiteStatement {

    public DeleteAnswerOptionsStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM answer_option WHERE user_key = ? AND slave_id = ?";
    }
}
