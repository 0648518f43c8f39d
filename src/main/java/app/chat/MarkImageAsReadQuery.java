/*
 * Shared statement that clears is_new on the client_image_message rows matching id, user key and
 * slave id, bound in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkImageAsReadQuery extends SharedSQLiteStatement {
    public MarkImageAsReadQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE client_image_message SET is_new = 0 WHERE id = ? AND user_key = ? AND slave_id = ?";
    }
}
