/*
 * Shared statement that deletes the common_message rows matching the user key, id and slave id,
 * bound in that order.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCommonMessageByKeyQuery extends SharedSQLiteStatement {
    public DeleteCommonMessageByKeyQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM common_message WHERE user_key = ? AND id = ? AND slave_id = ?";
    }
}
