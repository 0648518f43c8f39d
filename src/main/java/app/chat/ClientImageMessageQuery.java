/*
 * Reusable Room statement that marks one user's PENDING or RETRYING image messages for a slave_id
 * as NOT_DELIVERED with progress 100. Bind user_key first, then slave_id.
 */
package app.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClientImageMessageQuery extends SharedSQLiteStatement {
    public ClientImageMessageQuery(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "\n        UPDATE client_image_message\n        SET status = 'NOT_DELIVERED', progress = 100\n        WHERE user_key = ?\n        AND slave_id = ?\n        AND (status = 'PENDING' OR status = 'RETRYING')\n        ";
    }
}
