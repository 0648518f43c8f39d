/*
 * Reusable Room statement that clears is_new on one text message, matched by id, user_key and
 * slave_id bound in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClientTextMessageReadQuery extends SharedSQLiteStatement {
    public ClientTextMessageReadQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE client_text_message SET is_new = 0 WHERE id = ? AND user_key = ? AND slave_id = ?";
    }
}
