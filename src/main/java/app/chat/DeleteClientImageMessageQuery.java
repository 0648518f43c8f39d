/*
 * Shared Room statement that deletes every client_image_message row for one user key and slave id;
 * callers bind those two values in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteClientImageMessageQuery
        extends SharedSQLiteStatement {

    public DeleteClientImageMessageQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM client_image_message WHERE user_key = ? AND slave_id = ?";
    }
}
