/*
 * Reusable statement that deletes every unsupported row for one user key, bound first, and one
 * slave id, bound second.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UnsupportedDeleteQuery extends SharedSQLiteStatement {
    public UnsupportedDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM unsupported WHERE user_key = ? AND slave_id = ?";
    }
}
