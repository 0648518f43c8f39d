/*
 * Shared Room statement that deletes the dialog rows matching a user_key and a slave_id. Callers
 * bind those two values, in that order, before executing it.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteDialogStatement extends SharedSQLiteStatement {
    public DeleteDialogStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM dialog WHERE user_key = ? AND slave_id = ?";
    }
}
