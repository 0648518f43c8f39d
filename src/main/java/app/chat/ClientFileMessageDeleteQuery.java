/*
 * Reusable statement that deletes one user's client file messages for one slave id, binding user
 * key first and slave id second; NOT_DELIVERED rows are kept.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClientFileMessageDeleteQuery extends SharedSQLiteStatement {
    public ClientFileMessageDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM client_file_message WHERE user_key = ? AND slave_id = ? AND status != 'NOT_DELIVERED'";
    }
}
