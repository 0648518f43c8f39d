/*
 * Reusable Room statement deleting one common_message row; callers bind user_key, id and slave_id
 * in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCommonMessageQuery extends SharedSQLiteStatement {
    public DeleteCommonMessageQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM common_message WHERE user_key = ? AND id = ? AND slave_id = ?";
    }
}
