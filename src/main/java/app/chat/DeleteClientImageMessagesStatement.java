/*
 * Reusable Room statement that deletes client_image_message rows for one user_key and slave_id.
 * Rows whose status is NOT_DELIVERED are kept.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteClientImageMessagesStatement extends SharedSQLiteStatement {

    public DeleteClientImageMessagesStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM client_image_message WHERE user_key = ? AND slave_id = ? AND status != 'NOT_DELIVERED'";
    }
}
