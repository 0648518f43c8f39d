/*
 * Shared statement that sets progress on one client_image_message row; callers bind progress
 * first, then user key, id and slave id.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateProgressQuery
        extends SharedSQLiteStatement {

    public UpdateProgressQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE client_image_message SET progress = ? WHERE user_key = ? AND id = ? AND slave_id = ?";
    }
}
