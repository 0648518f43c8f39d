/*
 * Shared Room statement that deletes every appeal row of one user key and slave id, bound as
 * parameters 1 and 2 in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAppealStatement extends SharedSQLiteStatement {
    public DeleteAppealStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM appeal WHERE user_key = ? AND slave_id = ?";
    }
}
