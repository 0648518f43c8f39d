/*
 * Reusable statement that deletes every operator_file_message row for one user key, bound first,
 * and one slave id, bound second.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class OperatorFileMessageDeleteQuery extends SharedSQLiteStatement {
    public OperatorFileMessageDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM operator_file_message WHERE user_key = ? AND slave_id = ?";
    }
}
