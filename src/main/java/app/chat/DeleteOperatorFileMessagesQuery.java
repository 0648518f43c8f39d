/*
 * Holds a reusable statement that removes common_message rows for one user key and slave id whose
 * id also appears in operator_file_message. The four placeholders take the outer key and slave id
 * first, then the key and slave id for the subquery.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Database query to delete operator file messages
 */
public final class DeleteOperatorFileMessagesQuery extends SharedSQLiteStatement {
    public DeleteOperatorFileMessagesQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "\n        DELETE FROM common_message \n        WHERE user_key = ? AND slave_id = ? \n        AND id IN (\n            SELECT id FROM operator_file_message \n            WHERE user_key = ? AND slave_id = ?\n        )";
    }
}
