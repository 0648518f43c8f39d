/*
 * Shared Room statement that deletes one common_message row; bind user_key at 1, id at 2 and
 * slave_id at 3.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCommonMessageQuery2 extends SharedSQLiteStatement {
    public DeleteCommonMessageQuery2(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM common_message WHERE user_key = ? AND id = ? AND slave_id = ?";
    }
}
