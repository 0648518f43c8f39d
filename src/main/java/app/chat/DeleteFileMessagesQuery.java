/*
 * Reusable Room statement that deletes every client_file_message row matching a user_key and
 * slave_id, bound in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteFileMessagesQuery extends SharedSQLiteStatement {
    public DeleteFileMessagesQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM client_file_message WHERE user_key = ? AND slave_id = ?";
    }
}
