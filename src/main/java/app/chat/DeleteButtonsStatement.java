/*
 * Shared Room statement that deletes all button rows of one user key and slave id, bound as
 * parameters 1 and 2.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteButtonsStatement extends SharedSQLiteStatement {
    public DeleteButtonsStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM buttons WHERE user_key = ? AND slave_id = ?";
    }
}
