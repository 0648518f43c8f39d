/*
 * Shared statement that deletes every operator_image_message row for the user key and slave id,
 * bound first and second.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteOperatorImageMessageQuery extends SharedSQLiteStatement {
    public DeleteOperatorImageMessageQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM operator_image_message WHERE user_key = ? AND slave_id = ?";
    }
}
