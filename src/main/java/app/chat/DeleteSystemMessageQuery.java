/*
 * Reusable Room statement deleting all system_message rows of one user key and slave id, bound in
 * that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteSystemMessageQuery extends SharedSQLiteStatement {
    public DeleteSystemMessageQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM system_message WHERE user_key = ? AND slave_id = ?";
    }
}
