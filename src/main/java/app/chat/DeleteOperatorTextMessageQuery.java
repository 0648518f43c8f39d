/*
 * Shared statement that deletes every operator_text_message row for the user key and slave id,
 * bound in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOperatorTextMessageQuery extends SharedSQLiteStatement {
    public DeleteOperatorTextMessageQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM operator_text_message WHERE user_key = ? AND slave_id = ?";
    }
}
