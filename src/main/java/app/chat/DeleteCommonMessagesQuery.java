/*
 * Shared delete statement that removes a user key and slave id's common_message rows whose ids
 * also appear in that pair's client_file_message rows. Callers bind four values: the key, the
 * slave id, then both again.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteCommonMessagesQuery extends SharedSQLiteStatement {
    public DeleteCommonMessagesQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND id IN (\n            SELECT id FROM client_file_message \n            WHERE user_key = ? AND slave_id = ?\n        )";
    }
}
