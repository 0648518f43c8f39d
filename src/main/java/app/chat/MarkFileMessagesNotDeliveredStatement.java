/*
 * Reusable statement that, for one user_key and slave_id, sets every client_file_message row still
 * PENDING or RETRYING to NOT_DELIVERED with progress 100. Rows that are already DELIVERED or
 * NOT_DELIVERED are left as they are.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MarkFileMessagesNotDeliveredStatement extends SharedSQLiteStatement {

    public MarkFileMessagesNotDeliveredStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "\n        UPDATE client_file_message\n        SET status = 'NOT_DELIVERED', progress = 100\n        WHERE user_key = ?\n        AND slave_id = ?\n        AND (status = 'PENDING' OR status = 'RETRYING')\n        ";
    }
}
