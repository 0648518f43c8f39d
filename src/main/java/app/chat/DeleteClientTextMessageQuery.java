/*
 * Shared Room statement that deletes every client_text_message row for one user key and slave id;
 * callers bind those two values in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteClientTextMessageQuery
        extends SharedSQLiteStatement {

    public DeleteClientTextMessageQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM client_text_message WHERE user_key = ? AND slave_id = ?";
    }
}
