/*
 * Reusable Room statement that deletes appeal rows matching user_key, id and slave_id. Callers
 * bind those values, in that order, at positions 1 to 3.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteAppealsStatement extends SharedSQLiteStatement {

    public DeleteAppealsStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM appeal WHERE user_key = ? AND id = ?  AND slave_id = ?";
    }
}
