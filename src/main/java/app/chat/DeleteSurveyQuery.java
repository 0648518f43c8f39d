/*
 * Reusable Room statement deleting all survey rows for one user key and slave id, bound in that
 * order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSurveyQuery extends SharedSQLiteStatement {
    public DeleteSurveyQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM survey WHERE user_key = ? AND slave_id = ?";
    }
}
